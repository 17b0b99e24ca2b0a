/*
 * Shows the result of submitting a hand-hygiene task according to the commit_status extra, and
 * offers another upload when the task was kept locally. onCreate reads the task and status and
 * wires the two buttons. show sets the title, the text and the upload button. upload runs
 * Tasker.upload on a worker thread, then calls show again with 0 or 1 on the UI thread, so the
 * same screen reflects the new outcome.
 */
package com.zenbevia.work;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.Tasker;

/**
 * Outcome of submitting a hand-hygiene task ("data"). commit_status: 0 uploaded, 1 upload failed,
 * 2 no network (kept locally), 3 mobile data (kept locally, not uploaded). A kept task can be
 * uploaded from here.
 */
public class FormCommitSucTipsActivity extends BaseActivity {
    private TaskVo task;
    private TextView titleTv, contentTv;
    private Button uploadBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_tips_activity);
        // May be null; show then leaves out the rates and never offers an upload.
        task = (TaskVo) getIntent().getSerializableExtra("data");
        titleTv = findView(R.id.tips_title);
        contentTv = findView(R.id.tips_content);
        uploadBtn = findView(R.id.tips_left);
        uploadBtn.setOnClickListener(v -> upload());
        Button done = findView(R.id.tips_right);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        // A missing extra counts as 0, the uploaded case.
        show(getIntent().getIntExtra("commit_status", 0));
    }

    private void show(int status) {
        // For a task with 10 moments, 80 and 75 this appends a blank line, then the moment count,
        // the compliance rate and the correctness rate to whichever message is shown.
        String rates = task == null ? "" : "\n\n共" + task.getTimers() + "个时机，依从率" + task.getComplianceRate()
                + "%，正确率" + task.getCorrectRate() + "%";
        switch (status) {
            case 0:
                titleTv.setText("提交成功");
                contentTv.setText("观察数据已上传。" + rates);
                break;
            case 1:
                titleTv.setText("上传失败");
                contentTv.setText("数据已保存在本机，可重新上传或稍后在历史记录中提交。" + rates);
                break;
            case 2:
                titleTv.setText("已保存");
                contentTv.setText("当前没有网络，数据已保存在本机，联网后可在历史记录中提交。" + rates);
                break;
            // Any status other than 0, 1 or 2 is shown as the mobile-data case.
            default:
                titleTv.setText("待上传");
                contentTv.setText("当前使用移动网络，数据已保存在本机，可立即上传或连接WiFi后在历史记录中提交。" + rates);
                break;
        }
        // An upload is offered only after a failed upload (1) or on mobile data (3), and not when
        // the task's own status is 4; a no-network result (2) gets no button.
        boolean canUpload = task != null && (status == 1 || status == 3) && task.getStatus() != 4;
        uploadBtn.setText(status == 1 ? "重新上传" : "立即上传");
        uploadBtn.setVisibility(canUpload ? View.VISIBLE : View.GONE);
    }

    private void upload() {
        // Checked first so no thread starts while offline; the task stays as it is.
        if (!NetWorkUtils.isConnect(mcontext)) {
            ToastUtil.showMessage("亲，您的网络不顺畅哦！");
            return;
        }
        showprocessdialog();
        new Thread(() -> {
            boolean ok = Tasker.upload(task);
            // Views may be changed only on the UI thread, so the dialog and the new status are
            // applied there; a failure shows status 1 again with the retry button.
            runOnUiThread(() -> {
                dismissdialog();
                show(ok ? 0 : 1);
            });
        }).start();
    }
}
