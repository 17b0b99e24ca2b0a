/*
 * Shows the signed-in user's personal certificates in a list with pull-to-refresh turned off. On
 * the first view creation, the list is requested from task/getPersonCertList with the stored user
 * id. The reply arrives in onRequestSucesss under request code 4098 and is parsed into mList,
 * which is bound to a MeCertificateAdapter. Tapping a row opens InformationDetailActivity with the
 * whole list and the chosen index.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.MeCertificateAdapter;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeCertificateFragment extends BaseSchoolFragment implements AdapterView.OnItemClickListener{
    private List<PersonCertModel> mList;
    /**
     * Request code passed with the call and matched in onRequestSucesss to tell this reply apart.
     */
    private final static int CHECK_UPDATE_SUCCESS=4098;
    MeCertificateAdapter adapter;
    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//禁用刷新
        listView.setLayoutParams(params);
        listView.setOnItemClickListener(this);
        // mList is a fragment field, so it outlives a rebuilt view. A list that already has
        // entries is rebound directly and no request is sent.
        if (mList!=null&&mList.size()>0){
            adapter = new MeCertificateAdapter(mContext, mList);
            listView.setAdapter(adapter);;
        }
        else {
            // Clearing adapter makes onRequestSucesss create and attach a fresh adapter for the
            // new list view instead of notifying an old one.
            adapter = null;
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(mContext,InformationDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("m_list", (ArrayList) mList);
        // The listener's position is one higher than the list index here, so row 1 opens mList
        // entry 0.
        bundle.putInt("position",position-1);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 获取个人证书
     */
    private void getData() {
        // The dialog stays up until one of the three callbacks dismisses it.
        showUncacleBleProcessdialog();
        JSONObject job = new JSONObject();
        try {
            job.put("operId", MyAppliaction.getTools().getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(MeCertificateFragment.this, CHECK_UPDATE_SUCCESS,job,"task/getPersonCertList");
    }


    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        switch (code) {
            case CHECK_UPDATE_SUCCESS://获取个人证书
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                mList= GsonUtils.getList(jsonArray.toString(),PersonCertModel.class);
                if (adapter==null){
                    adapter=new MeCertificateAdapter(mContext,mList);
                    listView.setAdapter(adapter);
                }
                else {
                    adapter.notifyDataSetChanged();
                }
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
}
