/*
 * Displays a rectification record for review and lets the user end supervision or add a further
 * problem. onCreate binds the text fields and two image grids. Each grid is backed by an
 * ImagWithAddAdapter over mDatas with enable switched off. It also registers this activity as the
 * click listener for the detail row and both buttons. onClick routes taps by view id to other
 * screens. The overridden add-file and adapter callbacks have empty bodies, and imageBrower builds
 * the intent for the full-screen image pager.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyGridView;
import com.zenbevia.vo.Attachments;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 追加问题反馈
 */
public class AdditionalProblemFeedbackActivity extends BaseAddFileActivity implements View.OnClickListener, ImagWithAddAdapter.AdapterInter {


    private TextView tv_reason;                     //整改原因
    private LinearLayout ll_look;                   //查看详情
    private TextView tv_description;                //整改描述
    private TextView tv_treatment_suggestion;       //处理意见
    private Button btn_end;                         //结束督导
    private Button btn_additional;                  //追加问题
    private ImagWithAddAdapter mAdapter;            //解决方案
    private ImagWithAddAdapter mAdapterTwo;         //整改后图片
    private List<Attachments> mDatas;
    private CommonTopView commontopview;
    private MyGridView recyclerview_photo_attachment;    //解决方案图片
    private MyGridView recyclerview_problems;            //整改后图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_problems_activity);

        commontopview = findView(R.id.commontopview);
        commontopview.init(this);
        commontopview.setTitle("追加问题反馈");
        commontopview.setLefttext("");
        commontopview.setLeftImagvisibility(View.VISIBLE);
        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        recyclerview_problems = findView(R.id.recyclerview_problems);

        // Adds over-scroll bounce to the page; the cast requires problems_scroll to be a
        // ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.problems_scroll));

        tv_reason = findView(R.id.tv_reason);
        ll_look = findView(R.id.ll_look);
        tv_description = findView(R.id.tv_description);
        tv_treatment_suggestion = findView(R.id.tv_treatment_suggestion);
        btn_end = findView(R.id.btn_end);
        btn_additional = findView(R.id.btn_additional);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManagerTwo = new LinearLayoutManager(this);
        linearLayoutManagerTwo.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Both grids are built over the same mDatas reference, so they show the same attachments.
        mAdapter = new ImagWithAddAdapter(this, mDatas, this);
        mAdapterTwo = new ImagWithAddAdapter(this, mDatas, this);
        recyclerview_problems.setAdapter(mAdapterTwo);
        recyclerview_photo_attachment.setAdapter(mAdapter);

        // Both grids are put in disabled mode, which suits a screen that only shows the record.
        mAdapter.setEnable(false);
        mAdapterTwo.setEnable(false);

        ll_look.setOnClickListener(this);
        btn_additional.setOnClickListener(this);
        btn_end.setOnClickListener(this);
    }

    @Override
    public void AddImgFile(String imgPath) {

    }

    @Override
    public void AddRecordFile(String path, double time) {

    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the detail row has no action.
            case R.id.ll_look:              // 查看详情
                break;
             case R.id.btn_end:             // 结束督导
                 // Opens the end-supervision screen through the base class StartActivity helper.
                 StartActivity(AdditionalProblemFeedbackActivity.this,EndingSupervisionFragment.class);
                 break;
             case R.id.btn_additional:       // 继续追加问题
                 // Opens the form for appending another problem.
                 StartActivity(AdditionalProblemFeedbackActivity.this,AdditionalQuestionsActivity.class);
                 break;
        }
    }

    @Override
    public void onAddPhoto(int pos) {

    }

    @Override
    public void onDelet(int pos) {

    }


    /**
     * Starts ImagePagerActivity, passing the urls and the start position as the "image_urls" and
     * "image_index" extras.
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
