/*
 * Collects an additional problem: a reason-and-measures text, problem photos in a grid, a solution
 * grid in disabled mode and two switches. The photo grid's list starts with the placeholder string
 * "R.drawable.img_add", and deleteImage puts it back whenever the list empties. This activity is
 * the grid adapter's change-photo and delete-image callback. A change opens the bottom selection
 * dialog from the base class. Tapping submit runs check() and calls comit() only when check()
 * returns true.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.adapter.TaskImageGridUploadedAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SwitchButton;
import com.zenbevia.vo.Attachments;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 追加问题
 */
public class AdditionalQuestionsActivity extends BaseAddFileActivity implements View.OnClickListener,
        TaskImageGridUploadedAdapter.ChangePhotos, TaskImageGridUploadedAdapter.DeleteImage,
        ImagWithAddAdapter.AdapterInter {


    private CommonTopView commonTopView;
    private SwitchButton btn_feedback;      //反馈
    private Button btn_comit;               //提交

    private MyGridView mygridview_upload_attachments;    //图片显示
    private MyGridView recyclerview_photo_attachment;    //解决方案

    private ImagWithAddAdapter mAdapter;            //解决方案
    /**
     * Starts empty and backs the solution grid.
     */
    private List<Attachments> mDatas = new ArrayList<>();

    private SwitchButton btn_steering;    //督导负责人
    private TextView tv_description;      //描述
    private TextView tv_proposal;        //建议

    private MyEditText et_reason;        //原因分析与改进措施

    private TaskImageGridUploadedAdapter adapter;         //追加问题图片

    /**
     * Entries for the photo grid, including the placeholder string; the same list is handed to
     * TaskImageGridUploadedAdapter.
     */
    private List<String> list =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additional_questions_activity);

        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.quesition_scroll));

        commonTopView = findView(R.id.commontopview);
        btn_comit = findView(R.id.btn_comit);
        btn_feedback = findView(R.id.btn_feedback);

        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);

        // Placeholder for the add tile. It counts toward list.size(), which check() relies on.
        list.add("R.drawable.img_add");
        adapter = new TaskImageGridUploadedAdapter
                (AdditionalQuestionsActivity.this, list, this, this, 8);
        mygridview_upload_attachments.setAdapter(adapter);

        tv_description = findView(R.id.tv_description);
        tv_proposal = findView(R.id.tv_proposal);

        btn_steering = findView(R.id.btn_steering);
        et_reason = findView(R.id.et_reason);

        tv_description = findView(R.id.tv_description);
        tv_proposal = findView(R.id.tv_proposal);

        commonTopView.init(this);
        commonTopView.setTitle("追加问题");
        commonTopView.setLefttext("");
        commonTopView.setLeftImagvisibility(View.VISIBLE);

        mAdapter = new ImagWithAddAdapter(this, mDatas, this);
        recyclerview_photo_attachment.setAdapter(mAdapter);

        // The solution grid is put in disabled mode on this form.
        mAdapter.setEnable(false);

        btn_comit.setOnClickListener(this);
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
            case R.id.btn_comit:          //提交

                if(btn_feedback.isChecked()){         //反馈

                }
                if(btn_steering.isChecked()){          //督导负责人

                }
                // Submission goes ahead only when validation passes; check() shows its own toast
                // when it fails.
                if(check()){
                    comit();
                }
                break;
        }
    }

    public void comit(){

    }

    /**
     * 检验表格数据是否合法
     */
    public boolean check() {
        // The checks run in order and stop at the first failure, so only one toast appears.
        // Example: with the reason filled and list holding only the placeholder, size 1 gives the
        // "upload photos" toast and false. With one photo beside the placeholder, size 2 returns
        // true.
        boolean flag = false;
        String reason = et_reason.getText().toString().trim();         //原因
        if (AbStrUtil.isEmpty(reason)) {
            ToastUtil.showMessage("请填写原因分析与改进措施.");
        } else if (list == null || list.size() <= 1) {
            ToastUtil.showMessage("请上传问题图片.");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onAddPhoto(int pos) {

    }

    @Override
    public void onDelet(int pos) {

    }

    @Override
    public void changePhotos(int position) {              //添加问题图片
        // Photo selection goes through the bottom dialog inherited from BaseAddFileActivity.
        this.bootomSelectDialog.show();
    }

    @Override
    public void deleteImage(int position) {
        // Removes the entry at position. If that empties the list, the placeholder is added back
        // so the add tile remains. Example: [photo] with position 0 becomes [], then
        // [placeholder].
        list.remove(position);
        if (list.size() == 0) {
            list.add("R.drawable.img_add");
        }
    }


}
