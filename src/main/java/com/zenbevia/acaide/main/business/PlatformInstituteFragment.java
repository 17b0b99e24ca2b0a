/*
 * Shows a fixed-height list of indicators for one tool, with pulling turned off. When the view is
 * created it fills three fixed rows and posts an "index/getIndexList" request with isSys "0". A
 * successful reply replaces those rows with the parsed "data" array. When the adapter reports a
 * row through ToHosption, the row position is kept in index and "index/addIndexToHospital" is
 * posted. Its reply then sets isCan to 0 on that row. Replies are told apart by the code given to
 * onComomReq, and errors or failures only dismiss the progress dialog.
 */
package com.zenbevia.acaide.main.business;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.adapter.PlatformInstituteAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.IndexListBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台指标
 */
public class PlatformInstituteFragment extends BaseFragment implements
        RequestInterface, PlatformInstituteAdapter.AddToHosption {

    /**
     * Request codes passed to onComomReq and returned as the code argument of onRequestSucesss, so
     * each reply reaches its own case.
     */
    public final int GET_MESSAGE_SUC = 1;
    public final int TO_HOSPOTION_SUC = 2;

    /**
     * Value sent as "isSys" in the list request, asking for the platform's indicators.
     */
    public final String ISSYS = "0";
    private PullToRefreshListView listView;
    private List<IndexListBean> list;
    private PlatformInstituteAdapter adapter;
    /**
     * Arguments kept from onCreateView; both requests read "toolsId" from it, using 0 when the key
     * is absent.
     */
    Bundle bundle;

    /**
     * Callers put "toolsId" in the bundle, since both requests send that value to the server.
     */
    public static PlatformInstituteFragment newInstance(Bundle bundle) {
        PlatformInstituteFragment f1 = new PlatformInstituteFragment();
        f1.setArguments(bundle);
        return f1;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The list must exist before the adapter is built on it, and the adapter must exist before
        // getData, because getData adds rows and notifies the adapter.
        rootView = inflater.inflate(R.layout.platform_institute_fragment, container, false);
        list = new ArrayList<>();
        bundle = getArguments();

        listView = findView(R.id.listView);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        // With pulling disabled, the request in getData is the only load, made once per view
        // creation.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new PlatformInstituteAdapter(getActivity(), list, this);
        listView.setAdapter(adapter);
        getData(ISSYS);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("fsaf", "onAttach----------------1");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("fsaf", "onResume----------------1");

    }

    /**
     * Seeds three named rows so the list is not blank while the request is out; isCan 0 on each.
     */
    private void getData(String isSys) {
        for (int i = 0; i < 3; i++) {
            IndexListBean indexListBean = new IndexListBean();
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
            adapter.notifyDataSetChanged();
        }
        // The indicators of the platform (isSys "0") or of the hospital ("1") then replace these rows.
        try {
            JSONObject json = new JSONObject();
            // The hospital and tool ids come from stored preferences and the fragment arguments,
            // not from the rows.
            json.put("comId", tools.getValue("hospital"));
            json.put("toolsId", bundle.getInt("toolsId", 0));
            json.put("isSys", isSys);
            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, json, "index/getIndexList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears before adding, so the seeded rows go even when "data" is missing; in that case the
     * list ends empty and the empty view set in onCreateView shows.
     */
    protected void setPlatformData(JSONObject jsonObject) {
        Log.i("search", jsonObject.toString());
        list.clear();
        if (jsonObject.optJSONArray("data") != null) {
            JSONArray jarr = jsonObject.optJSONArray("data");
            // Parses the whole array in one Gson call through a TypeToken, so each JSON object
            // becomes one IndexListBean in reply order.
            List<IndexListBean> gList = TaskUtils.gson.fromJson(jarr.toString(),
                    new TypeToken<List<IndexListBean>>() {
                    }.getType());
            list.addAll(gList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        switch (code) {
            case GET_MESSAGE_SUC:
                // getData shows no dialog of its own, so this dismiss only matters when another
                // request has shown one.
                dismissdialog();
                setPlatformData(jsonObject);
                break;
            case TO_HOSPOTION_SUC:
                Log.i("secttt", jsonObject.toString());
                dismissdialog();
                // index was set by AddToHosption before the request went out, so this updates the
                // row that was tapped.
                list.get(index).setIsCan(0);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }


    /**
     * Callback from PlatformInstituteAdapter with the tapped row's position in list.
     */
    @Override
    public void ToHosption(int position) {
        AddToHosption(position);
    }

    /**
     * Position of the row whose add request was sent last, or -1 before any; a later tap replaces
     * it before the earlier reply arrives.
     */
    int index = -1;

    private void AddToHosption(int position) {
        index = position;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addUserId", tools.getValue("user_id"));
            // The row's library id tells the server which indicator to add for the hospital in
            // "comId".
            jsonObject.put("IndexLibId", list.get(position).getIndexLibId());
            jsonObject.put("toolsId", bundle.getInt("toolsId", 0));
            jsonObject.put("comId", tools.getValue("hospital"));
            // The dialog is shown before sending, and every reply path dismisses it.
            showprocessdialog();
            MainBizImpl.getInstance().onComomReq(this, TO_HOSPOTION_SUC, jsonObject, "index/addIndexToHospital");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
