/*
 * Shows the hospital's indicators (isSys "1") in a list with pulling disabled. Like the platform
 * list, it seeds three fixed rows and then replaces them with the "data" array from
 * "index/getIndexList". Row taps depend on the "type" argument and on a stored login token. Type 7
 * opens the supervisor screen, type 1 opens one of three hand-washing task screens by row, and
 * without a token the user is sent to registration. Any activity result starts
 * BaseDataInitService, and the adapter's animation is stopped on destroy.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenbevia.acaide.account.MyRegisterActivity;
import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监督指标
 */
public class SupervisionInstituteFragment extends BaseFragment implements RequestInterface {

    /**
     * Request code for the list request; onRequestSucesss handles only this code.
     */
    public static final int GET_MESSAGE_SUC = 1;
    public static final int SUPERVISIONINSTITUTE_SUC = 2;
    /**
     * Sent as "isSys", asking for the hospital's indicators instead of the platform's.
     */
    public static final String ISSYS = "1";
    private PullToRefreshListView listView;
    private List<SupervisionBean> list;
    private SupervisionAdapter adapter;
    Bundle bundle;

    public static SupervisionInstituteFragment newInstance(Bundle bundle) {
        SupervisionInstituteFragment f1 = new SupervisionInstituteFragment();
        f1.setArguments(bundle);
        return f1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.platform_institute_fragment, container, false);

        bundle = getArguments();
        // Read once here and captured by the click listener, so a tap uses the type the fragment
        // was created with.
        int type = bundle.getInt("type", 0);

        list = new ArrayList<>();
        listView = findView(R.id.listView);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty stored token is treated as logged in; otherwise the register screen
                // opens instead.
                if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
                    Intent intent;
                    switch (type) {
                        case 7:
                            // With type 7, every row opens the same screen and the position is
                            // ignored.
                            StartActivity(MySupervisorActivity.class);

                            break;

                        case 1://手卫生

                            // The row is position minus one, so positions 1 to 3 map to rows 0 to
                            // 2. For example, tapping position 2 sends list.get(1)'s name with
                            // taskType 2 to HandApplyRoomActivity, and other positions do nothing.
                            switch (position) {
                                case 1://WHO通用
                                    intent = new Intent();
                                    // The title comes from the row's current name, so after the
                                    // reply replaces the seeded rows it shows the server's name.
                                    intent.putExtra("title", list.get(position - 1).getIndexName());
                                    intent.putExtra("taskType", 1);
                                    intent.setClass(getActivity(), HandWashTasksActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2://供应室
                                    intent = new Intent();
                                    intent.putExtra("title", list.get(position - 1).getIndexName());
                                    intent.putExtra("taskType", 2);
                                    intent.setClass(getActivity(), HandApplyRoomActivity.class);
                                    startActivity(intent);
                                    break;
                                case 3://实验室
                                    intent = new Intent();
                                    intent.putExtra("title", list.get(position - 1).getIndexName());
                                    intent.putExtra("taskType", 3);
                                    intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MyRegisterActivity.class);
                    // Started through the host activity with request code 2 and the extra
                    // "institute" set to "institute".
                    intent.putExtra("institute", "institute");
                    getActivity().startActivityForResult(intent, 2);
                }

            }
        });
        // The adapter also receives the stored "experience_with" int.
        adapter = new SupervisionAdapter(getActivity(), list, tools.getValue_int("experience_with"));
        listView.setAdapter(adapter);
        getData(ISSYS);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's animation only if onCreateView built an adapter.
        if (adapter != null)
            adapter.stopAnimaition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(getActivity(), BaseDataInitService.class);
        intent.putExtra("intentCode", 28672);
        // An exception from startService is caught and printed, so a failed start does not end the
        // callback.
        try {
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds the three seeded rows, notifies the adapter once, then sends the request that replaces
     * them.
     */
    private void getData(String isSys) {
        for (int i = 0; i < 3; i++) {
            SupervisionBean indexListBean = new SupervisionBean();
            switch (i) {
                case 0:
                    indexListBean.setIndexName("手卫生依从观察-WHO通用");
                    indexListBean.setIsCan(0);
                    break;
                case 1:
                    indexListBean.setIndexName("手卫生依从观察-供应室");
                    indexListBean.setIsCan(0);
                    break;
                case 2:
                    indexListBean.setIndexName("手卫生依从观察-实验室");
                    indexListBean.setIsCan(0);
                    break;
                default:
                    break;
            }
            list.add(indexListBean);
        }
        adapter.notifyDataSetChanged();
        // The indicators of the platform (isSys "0") or of the hospital ("1") then replace these rows.
        try {
            JSONObject json = new JSONObject();
            json.put("comId", tools.getValue("hospital"));
            // "toolsId" is read from the arguments, with 0 when the key is absent.
            json.put("toolsId", bundle.getInt("toolsId", 0));
            json.put("isSys", isSys);
            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, json, "index/getIndexList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears first so the seeded rows go; if "data" is missing the list stays empty and the empty
     * view shows.
     */
    protected void setSupervisionData(JSONObject jsonObject) {
        Log.i("search", jsonObject.toString());
        list.clear();
        if (jsonObject.optJSONArray("data") != null) {
            JSONArray jarr = jsonObject.optJSONArray("data");
            // Gson maps each array element to one SupervisionBean in reply order through the
            // TypeToken's list type.
            List<SupervisionBean> glist = TaskUtils.gson.fromJson(jarr.toString(),
                    new TypeToken<List<SupervisionBean>>() {
                    }.getType());
            list.addAll(glist);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        switch (code) {
            case GET_MESSAGE_SUC:
                dismissdialog();
                setSupervisionData(jsonObject);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        // On error or failure the seeded rows stay, and only the dialog is dismissed.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }


}
