/*
 * Sets up the learning record tab with an empty notice list bound to a SchoolInformationAdapter,
 * so the shared empty view is shown. viewCreated sends no request and the success callback does
 * nothing. The error and failure callbacks only close the progress dialog.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.SchoolInformationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LearningRecordFragment extends BaseSchoolFragment {
    private List<NoticeModel> mList;
    SchoolInformationAdapter adapter;
    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        mList=new ArrayList<>();
        adapter = new SchoolInformationAdapter(mContext, mList);
        listView.setAdapter(adapter);;
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {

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
