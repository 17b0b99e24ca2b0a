/*
 * Read-only detail screen for a supervision record, titled "我的督导" ("My supervision"). onCreate
 * binds the text views, the top bar and two attachment grids, and turns editing off on both grid
 * adapters. Clicks go through onClick: the top bar's right button opens a share dialog, and the
 * additional button opens AdditionalQuestionsActivity. The add-file callbacks from the base class
 * and the ImagWithAddAdapter.AdapterInter callbacks have empty bodies, so nothing here adds or
 * removes attachments.
 */
package com.zenbevia.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyGridView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.work.problems.AdditionalQuestionsActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class MySupervisorActivity extends BaseAddFileActivity implements
        View.OnClickListener, ImagWithAddAdapter.AdapterInter {
    private CommonTopView commontopview;
    private TextView tv_reason;
    private TextView tv_department_feedback_human;
    private TextView tv_problem_categories;
    private TextView tv_find_the_wrong_person;
    private TextView tv_check_content;
    private TextView tv_problem_description;
    private TextView tv_treatment_suggestion;
    private TextView tv_photo_number;
    /**
     * The same list instance is handed to both adapters below, so both grids share one data
     * source; it starts empty and this class never adds to it.
     */
    private List<Attachments> mDatas = new java.util.ArrayList<>();
    private ImagWithAddAdapter mAdapter;
    private ImagWithAddAdapter mAdapterTwo;
    private MyGridView recyclerview_upload_attachments;
    private MyGridView recyclerview_photo_attachment;
    private Button btn_end;
    private Button btn_additional;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_supervisor_activity);
        recyclerview_upload_attachments = findView(R.id.recyclerview_upload_attachments);
        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        commontopview = findView(R.id.commontopview);
        //带出信息
        tv_reason = findView(R.id.tv_reason);
        tv_department_feedback_human = findView(R.id.tv_department_feedback_human);
        tv_problem_categories = findView(R.id.tv_problem_categories);
        tv_find_the_wrong_person = findView(R.id.tv_find_the_wrong_person);
        tv_check_content = findView(R.id.tv_check_content);
        tv_problem_description = findView(R.id.tv_problem_description);
        tv_treatment_suggestion = findView(R.id.tv_treatment_suggestion);
        tv_photo_number = findView(R.id.tv_photo_number);
        //按钮
        btn_end = findView(R.id.btn_end);
        btn_additional = findView(R.id.btn_additional);
        commontopview.init(this);
        commontopview.setTitle("我的督导");
        commontopview.setLefttext("");
        // This activity is passed as the listener; the R.id.rightButton case in onClick opens the
        // share dialog.
        commontopview.getRigthtView(this);
        //设置适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManagerTwo = new LinearLayoutManager(this);
        linearLayoutManagerTwo.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new ImagWithAddAdapter(this, mDatas, this);
        mAdapterTwo = new ImagWithAddAdapter(this, mDatas, this);
        // mAdapterTwo backs the upload grid and mAdapter backs the photo grid, the reverse of
        // their declaration order.
        recyclerview_upload_attachments.setAdapter(mAdapterTwo);
        recyclerview_photo_attachment.setAdapter(mAdapter);
        mAdapter.setEnable(false);
        mAdapterTwo.setEnable(false);


        btn_additional.setOnClickListener(this);
        // btn_end is registered as well, but onClick has no case for its id, so its clicks reach
        // the default branch and change nothing.
        btn_end.setOnClickListener(this);


    }




    /**
     * 直接查看
     *
     * @param index
     * @param urls
     */
    private void imageBrower(int index, String[] urls) {
        // Opens the pager at index over the given URLs; no load-type extra is set, so
        // ImagePagerActivity uses its URL default.
        Intent intent = new Intent(MySupervisorActivity.this, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String filePath) {

    }

    @Override
    public void AddRecordFile(String filePath, double times) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightButton:
                showShare();
                break;
            case R.id.btn_additional:
                StartActivity(this, AdditionalQuestionsActivity.class);
                break;
            default:
                break;
        }
    }

    private void showShare() {
        SHARE_MEDIA[] medias = {SHARE_MEDIA.SMS,
                SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE};
        // The share text joins the value stored under "auth_code" in tools into the message,
        // alongside the app name as title and a download link.
        showShareDialog(getString(R.string.app_name),
                "注册授权码：" + tools.getValue("auth_code") + ",点击下载并安装,感控医务工作者免费使用的移动应用工具",
                "http://downloads.example/download");
    }

    @Override
    public void onDelet(int pos) {

    }

    @Override
    public void onAddPhoto(int pos) {

    }
}
