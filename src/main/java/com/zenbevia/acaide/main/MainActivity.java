/*
 * Hosts three tab fragments in one container and shows one at a time by hiding the others. It also
 * keeps session data fresh: on each resume, and on "update_message_num" or "refresh_unit" events
 * from EventManager, it fetches the unread count and reloads units, wards and campuses into local
 * caches. Every request is skipped when no token is stored. Responses are routed by request code
 * in onRequestSucesss. The event listener is registered in onCreate and removed in onDestroy.
 */
package com.zenbevia.acaide.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.zenbevia.acaide.main.fragment.UserCenterFragment;
import com.zenbevia.acaide.message.MessageMainFragment;
import com.zenbevia.acaide.sensory.SensoryControlFragment;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.LosetokenDialogActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.HospitalAreaVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: three tabs, infection-control home, messages (with the unread count) and "my".
 * Without a stored token the tabs send the user to the login screen (relogin).
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    /** Baidu push key of the app (a placeholder, like the other third-party keys). */
    public static final String PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";
    /**
     * Request codes for the four calls this screen makes; onRequestSucesss switches on them.
     */
    private static final int GET_UNREAD_COUNT = 0x5101;
    private static final int GET_DEPARTS = 0x5102;
    private static final int GET_AREAS = 0x5103;
    private static final int GET_BRANCHES = 0x5104;

    /**
     * Indexed by tab: 0 sensory, 1 messages, 2 user. The same index is used for tabs and for the
     * fragment tags "main_tab0" to "main_tab2".
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    private TextView messageNumTv;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;
    private EventManager.OnNotifyListener mainListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity);
        // The order here must match the fragments array, since selectTab uses one index for both.
        tabs = new TextView[]{findView(R.id.tab_sensory), findView(R.id.tab_message), findView(R.id.tab_user)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        messageNumTv = findView(R.id.tv_message_num);
        initFragments();
        // Shows tab 0 first, which relies on initFragments having filled the array.
        selectTab(0);

        // Both actions go through runOnUiThread so that view updates run on the main thread,
        // whichever thread posts the event.
        mainListener = (object, eventTag) -> {
            if ("update_message_num".equals(eventTag)) {
                runOnUiThread(this::getUnreadCount);
            } else if ("refresh_unit".equals(eventTag)) {
                runOnUiThread(this::refreshUnits);
            }
        };
        EventManager.getInstance().registerListener(mainListener);
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, PUSH_API_KEY);
        if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
            // The "my" tab shows the fresh profile when the service broadcasts it (get_user_info_sc).
            startService(new Intent(this, BaseDataInitService.class).putExtra("intentCode", BaseDataInitService.GET_USER_INFO));
        }
    }

    /** Every tab is added at once (the hidden ones too), so each one checks the session. */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Fragments restored by the fragment manager are found again by tag and reused, so no
            // duplicates are added.
            Fragment f = fm.findFragmentByTag("main_tab" + i);
            if (f == null) {
                f = i == 0 ? new SensoryControlFragment() : i == 1 ? new MessageMainFragment() : new UserCenterFragment();
                ft.add(R.id.main_content, f, "main_tab" + i);
            }
            // Every fragment starts hidden; selectTab then shows exactly one.
            ft.hide(f);
            fragments[i] = f;
        }
        // commitAllowingStateLoss lets the commit proceed even after the state was saved, at the
        // price of not being restored with it.
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces the "my" tab with a new instance under the same tag so that it reads the campus
     * list again. The new tab stays hidden unless it is the current one.
     */
    private void rebuildUserTab() {
        Fragment tab = new UserCenterFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .remove(fragments[2]).add(R.id.main_content, tab, "main_tab2");
        if (current != 2) {
            ft.hide(tab);
        }
        ft.commitAllowingStateLoss();
        // The array must point at the new fragment, or selectTab would hide and show the removed
        // one.
        fragments[2] = tab;
    }

    private void selectTab(int index) {
        // A tap on the current tab does nothing, so no redundant transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        ft.show(fragments[index]).commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // The selected tab gets its own text color; the others share another.
            tabs[i].setTextColor(i == index ? 0xff1c81f3 : 0xff666666);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_sensory:
                selectTab(0);
                break;
            case R.id.tab_message:
                selectTab(1);
                break;
            case R.id.tab_user:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so both refreshes also run on the first start.
        if (!isFinishing()) {
            getUnreadCount();
            // Again on each return, so a campus added on another screen reaches the "my" tab.
            refreshUnits();
        }
    }

    /**
     * Signs out and opens the login screen (called by the tabs when there is no session). Runs
     * once: later calls find this activity finishing.
     */
    public void relogin(Context context) {
        // Several tabs may call this in turn. The first call finishes the activity, and any later
        // call returns here.
        if (isFinishing()) {
            return;
        }
        LosetokenDialogActivity.relogin(context);
        finish();
    }

    private void getUnreadCount() {
        // Without a token the badge keeps whatever it last showed.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            return;
        }
        MainBizImpl.getInstance().onComomReq(this, GET_UNREAD_COUNT, new JSONObject(), "message/getUnreadMessageCount");
    }

    /**
     * Reloads the hospital's units and wards into the caches that the unit and ward pickers read
     * ("new_depart_data", "area_chache") and the campus list (HospitalAreaVo).
     */
    private void refreshUnits() {
        String comId = tools.getValue("hospital");
        // Needs both a token and a stored hospital id; otherwise none of the three requests is
        // sent.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(comId)) {
            return;
        }
        try {
            JSONObject departs = new JSONObject();
            departs.put("comId", comId);
            // currentBrachId is sent as secondNodeID only when one is stored.
            if (!AbStrUtil.isEmpty(tools.getValue("currentBrachId"))) {
                departs.put("secondNodeID", tools.getValue("currentBrachId"));
            }
            departs.put("userStatisticsByType", 1);
            departs.put("showBrancArea", 1);
            // Each of the three responses writes its own cache, so they do not depend on one
            // another's order.
            MainBizImpl.getInstance().onComomReq(this, GET_DEPARTS, departs, "dept/getDeptList");
            JSONObject areas = new JSONObject();
            areas.put("comId", comId);
            // Asks for up to 200 wards in one request.
            areas.put("rows", 200);
            MainBizImpl.getInstance().onComomReq(this, GET_AREAS, areas, "dept/getInpatientAreaList");
            JSONObject branches = new JSONObject();
            branches.put("comId", comId);
            MainBizImpl.getInstance().onComomReq(this, GET_BRANCHES, branches, "dept/getAreaHospitalByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        switch (code) {
            case GET_UNREAD_COUNT:
                // optInt gives 0 when data is missing, which hides the badge. For example, 150
                // shows as "99+" and 5 shows as "5".
                int num = jsonObject.optInt("data");
                messageNumTv.setText(num > 99 ? "99+" : String.valueOf(num));
                messageNumTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                break;
            case GET_DEPARTS:
                // The whole response, not only its data, is stored as text under this key.
                SharedPreferencesUtil.saveString(mcontext, "new_depart_data", jsonObject.toString());
                break;
            case GET_AREAS:
                SharedPreferencesUtil.saveString(mcontext, "area_chache", jsonObject.toString());
                break;
            case GET_BRANCHES:
                // The "my" tab copies the campus list once, when it is built (its 选择分院 dialog),
                // so it is built again when the list has changed.
                String before = new Gson().toJson(HospitalAreaVo.getHospitalAreaVoList(mcontext));
                // The list is read before and after saving, and both reads are serialized with
                // Gson, so the comparison is by content. An unchanged list leaves the tab and its
                // state alone.
                HospitalAreaVo.saveHospitalAreaVoList(mcontext, jsonObject.toString());
                if (!before.equals(new Gson().toJson(HospitalAreaVo.getHospitalAreaVoList(mcontext)))) {
                    rebuildUserTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Errors are ignored: the badge and caches keep their last values until the next resume or
     * event.
     */
    @Override
    public void onRequestErro(String msg) {
    }

    /**
     * Failures are ignored the same way as errors.
     */
    @Override
    public void onRequestFail(int code) {
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate so that events no longer reach a destroyed
        // activity.
        EventManager.getInstance().unRegisterListener(mainListener);
        super.onDestroy();
    }
}
