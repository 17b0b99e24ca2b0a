/*
 * An activity for adding an extra problem, with a description, a handling suggestion, a photo grid
 * and two switches. The photo list always starts with the string "R.drawable.img_add", which the
 * adapter receives as the add tile. Pressing commit runs check, which requires both texts and at
 * least one real photo before comit is called.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.adapter.TaskImageGridUploadedAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 SubmitAdditionalQuestionsActivity
 * @功能 问题管理 : 追加提交问题
 */
public class SubmitAdditionalQuestionsActivity extends BaseAddFileActivity implements View.OnClickListener, TaskImageGridUploadedAdapter.ChangePhotos, TaskImageGridUploadedAdapter.DeleteImage {

    private MyGridView task_img_grid_uploads;
    private TaskImageGridUploadedAdapter adapter;
    private Button btn_comit;
    private EditText et_problem_description, et_treatment_suggestion;
    private TextView tv_photo_number;
    private SwitchButton btn_feedback, btn_steering;
    private CommonTopView commonTopView;
    /**
     * The first entry is the add-tile placeholder, so the number of real photos is size minus one.
     */
    private List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_additional_questions_activity);
        task_img_grid_uploads = findView(R.id.recyclerview_upload_attachments);
        list.add("R.drawable.img_add");
        // The final 8 is passed to the adapter along with the list and this activity as both
        // callbacks.
        adapter = new TaskImageGridUploadedAdapter(this, list, SubmitAdditionalQuestionsActivity.this, SubmitAdditionalQuestionsActivity.this, 8);
        btn_comit = findView(R.id.btn_comit);
        et_problem_description = findView(R.id.et_problem_description);
        et_treatment_suggestion = findView(R.id.et_treatment_suggestion);
        tv_photo_number = findView(R.id.tv_photo_number);
        btn_feedback = findView(R.id.btn_feedback);
        btn_steering = findView(R.id.btn_steering);


        task_img_grid_uploads.setAdapter(adapter);
        commonTopView = findView(R.id.commontopview);
        // The top bar is initialised with this activity, titled, and shows its left icon with
        // empty left text.
        commonTopView.init(this);
        commonTopView.setTitle("追加问题");
        commonTopView.setLefttext("");
        commonTopView.setLeftImagvisibility(View.VISIBLE);


        btn_comit.setOnClickListener(this);

    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String fileName) {

    }

    @Override
    public void AddRecordFile(final String fileName, double totalTime) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit://提交
                if (btn_feedback.isChecked()) {
                }
                if (btn_steering.isChecked()) {
                }
                if (check()) {
                    comit();
                }
                break;
        }
    }

    public void comit() {
    }


    public boolean check() {
        // Both fields are trimmed, so text made only of spaces counts as empty. Checks run in
        // order (description, then suggestion, then photos), and only the first failure is shown.
        String e = et_problem_description.getText().toString().trim();
        String s1 = et_treatment_suggestion.getText().toString().trim();
        if (AbStrUtil.isEmpty(e)) {
            ToastUtil.showMessage("请填写您需追加问题的描述.");
            return false;
        } else if (AbStrUtil.isEmpty(s1)) {
            ToastUtil.showMessage("请填写您的处理建议.");
            return false;
        }
        // A list holding only the placeholder has size 1 and fails, so one added photo (size 2) is
        // needed.
        if (list == null || list.size() <= 1) {
            ToastUtil.showMessage("请上传问题图片.");
            return false;
        }
        return true;
    }


    @Override
    public void changePhotos(int position) {
        // Every position opens the same bottom select dialog.
        bootomSelectDialog.show();
    }

    @Override
    public void deleteImage(int position) {
        list.remove(position);
        // When the last entry is removed, the placeholder is put back so the grid keeps its add
        // tile.
        if (list.size() == 0) {
            list.add("R.drawable.img_add");
        }

    }
}
