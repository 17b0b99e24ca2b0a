/*
 * Supervision-book screen built on BaseWorkActivty: it fills the tab bar with four tabs that each
 * launch a screen, builds one HospitalSteeringFragment per entry of status2 for the pager, and
 * keeps one ComonFilterVo that the top-right button hands to FeedbackFilterActivity. When that
 * screen returns with request code 4, the filter goes to the visible fragment, mUpdata is raised
 * and getTypeDataCount asks SensoryServer for counts. The reply comes back to onRequestSucesss
 * through this RequestInterface, which pins count badges onto the tab views of mTab. Errors and
 * failures only dismiss the dialog.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.acaide.main.business.HospitalSteeringFragment;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseWorkActivty;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TypeDataCunntVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 描述: 督导本
 */
public class SupervisorHomeActivity extends BaseWorkActivty implements RequestInterface {
    /**
     * Tab icons. Index i must line up with titles[i] and with the switch case in getTabsList,
     * which uses imags.length as the tab count.
     */
    int[] imags = {
            R.drawable.remind,
            R.drawable.record,
            R.drawable.shouldmeet,
            R.drawable.kaishidudao
    };
    /**
     * Tab labels, paired with imags by index. There must be at least as many labels as icons, or
     * titles[i] goes out of bounds.
     */
    String[] titles = {
            "改进提醒",
            "历史记录",
            "应知应会",
            "添加督导"
    };
    /**
     * Filter state shared by the filter screen, the fragments and the count request. It is
     * replaced as a whole when the filter screen returns RESULT_OK.
     */
    ComonFilterVo filterVo = new ComonFilterVo();

    @Override
    public void getTabsList() {
        // 改进提醒  历史记录  应知应会    添加督导
        for (int i = 0; i < imags.length; i++) {
            // A new Intent for each tab keeps one tab's extras from leaking into another tab.
            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(mcontext, ProblemRemindActivity.class);
                    // getTaskType returns 7 here, so the remind and history screens get that task
                    // type.
                    intent.putExtra("type", getTaskType());
                    break;
                case 1:
                    intent.setClass(mcontext, ProblemHistoryActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 2:
                    // Query parameters for the web page. toolsId comes from the launching intent
                    // in getFragmentList, and toolsId + "" turns it into text, so a missing extra
                    // is sent as "-1".
                    Map<String, String> params = new HashMap<>();
                    params.put("toolsCode", toolsId + "");
                    params.put("userId", tools.getValue("user_id"));
                    params.put("source", "0");
                    intent.setClass(mcontext, WebMainActivity.class);
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, params, true));
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 3:
                    intent.setClass(mcontext, ProblemPrepairActivity.class);//督导
                    intent.putExtra("isOpen", false);
                    break;
                default:
                    break;
            }
            // The default case adds a tab whose Intent has no target class. It can only run if
            // imags grows past four entries.
            tablelay.addTab(getTablView(titles[i], imags[i], intent));
        }
    }

    @Override
    public String getToolsShort() {
        return "WS";
    }

    @Override
    public void initChild() {
        super.initChild();
        // Defaults are set on the shared filter before any click, so the first trip to the filter
        // screen already carries them.
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWhhoh(true);
        filterVo.setStudus(true);
        // The current filterVo is serialized into the Bundle under "data". Request code 4 is the
        // value that onActivityResult matches.
        topview.getRightTextView().setOnClickListener(v -> {
                    Intent intent = new Intent(SupervisorHomeActivity.this, FeedbackFilterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", filterVo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4);
                }
        );
    }


    @Override
    public int getTaskType() {
        // The same 7 is the task type for the remind and history tabs and for every pager
        // fragment.
        return 7;
    }

    @Override
    public int getOrigin() {
        return 7;
    }

    @Override
    public String getWorkTitle() {
        return "督导本";
    }

 public ComonFilterVo getFilterVo() {
        return filterVo;
    }

    @Override
    public void getFragmentList() {
        // toolsId falls back to -1 when the extra is absent, and toolsCode may be null.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");

        // One fragment per status entry, each given its own index i. That index matches the pager
        // position read back through getCurrentItem in onActivityResult.
        for (int i = 0; i < status2.length; i++) {
            listfragment.add(HospitalSteeringFragment.newInstance(getTaskType(), i));
        }
    }

    /**
     * Request code passed to SensoryServer. onRequestSucesss does not branch on the code it
     * receives.
     */
    public static final int TYPE_DATA_COUNT = 0x111;


    @Override
    public void getTypeDataCount() {
        SensoryServer.getTypeDataCount(filterVo, TYPE_DATA_COUNT, this);
    }

    @Override
    public int getTopColor() {
        return R.color.toplay_color;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Expects the returned intent to carry the edited filter as a serializable extra under
            // "data".
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            int currentItem = mViewPager.getCurrentItem();

            // Only the page on screen is given the new filter.
            if (listfragment.get(currentItem) instanceof HospitalSteeringFragment) {
                // Exposed through ismUpdata. Nothing in this class sets it back to false.
                mUpdata = true;
                HospitalSteeringFragment fragment = (HospitalSteeringFragment) listfragment.get(currentItem);
                fragment.onFilterConfirm(filterVo, currentItem);
            }
            // Reloads the badge counts so they follow the filter that was just applied.
            getTypeDataCount();

        } else if (requestCode == 4 && resultCode == 1) {
            int currentItem = mViewPager.getCurrentItem();
            if (listfragment.get(currentItem) instanceof HospitalSteeringFragment) {
                mUpdata = true;
                HospitalSteeringFragment fragment = (HospitalSteeringFragment) listfragment.get(currentItem);
                fragment.onFilterConfirm(filterVo, currentItem);
            }
            getTypeDataCount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raised once any filter result has been applied to a fragment.
     */
    boolean mUpdata = false;

    public boolean ismUpdata() {
        return mUpdata;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the rl_back view both just finish the screen.
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            default:
                break;
        }
    }

    public void back() {
        finish();
    }

    /**
     * Badges are created lazily, one per tab from index 1 to 8. The field number is one less than
     * the tab index, so badge sits on tab 1 and badge7 on tab 8.
     */
    Badge badge = null;
    Badge badge1 = null;
    Badge badge2 = null;
    Badge badge3 = null;
    Badge badge4 = null;
    Badge badge5 = null;
    Badge badge6 = null;
    Badge badge7 = null;

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The counts object is parsed from the "data" member of the reply.
        TypeDataCunntVo mTypeData = (TypeDataCunntVo) GsonUtils.JsonToObject(jsonObject.optJSONObject("data").toString(), TypeDataCunntVo.class);
        // Tab 0 gets no badge, and tabs past index 8 fall through the switch. For example, tab 3
        // shows getSupstate1Count and tab 8 shows getSupstate6Count.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            // The tab views are taken from the first child of mTab, the container that holds the
            // tabs.
            View view = ((ViewGroup) mTab.getChildAt(0)).getChildAt(i);
            switch (i) {
                case 0:
                    break;
                case 1:
                    // Each badge is built and bound only once, so later replies update its number
                    // instead of stacking new badge views on the tab.
                    if (badge == null) {
                        badge = new QBadgeView(this).bindTarget(view);
                        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge.setBadgeNumber(mTypeData.getInfecDataCount());
                    break;
                case 2:
                    if (badge1 == null) {
                        badge1 = new QBadgeView(this).bindTarget(view);
                        badge1.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge1.setBadgeNumber(mTypeData.getDeptDataCount());

                    break;
                case 3:
                    if (badge2 == null) {
                        badge2 = new QBadgeView(this).bindTarget(view);
                        badge2.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge2.setBadgeNumber(mTypeData.getSupstate1Count());

                    break;
                case 4:
                    if (badge3 == null) {
                        badge3 = new QBadgeView(this).bindTarget(view);
                        badge3.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge3.setBadgeNumber(mTypeData.getSupstate2Count());

                    break;
                case 5:
                    if (badge4 == null) {
                        badge4 = new QBadgeView(this).bindTarget(view);
                        badge4.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge4.setBadgeNumber(mTypeData.getSupstate3Count());

                    break;
                case 6:
                    if (badge5 == null) {
                        badge5 = new QBadgeView(this).bindTarget(view);
                        badge5.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge5.setBadgeNumber(mTypeData.getSupstate4Count());

                    break;
                case 7:
                    if (badge6 == null) {
                        badge6 = new QBadgeView(this).bindTarget(view);
                        badge6.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge6.setBadgeNumber(mTypeData.getSupstate5Count());

                    break;
                case 8:
                    if (badge7 == null) {
                        badge7 = new QBadgeView(this).bindTarget(view);
                        badge7.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge7.setBadgeNumber(mTypeData.getSupstate6Count());

                    break;
            }
        }

    }

    @Override
    public void onRequestErro(String message) {
        // On an error the badges keep the numbers from the last successful reply.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }
}
