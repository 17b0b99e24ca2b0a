/*
 * Shows one supervision improvement item and lets the current user move it to its next state.
 * onCreate reads the item passed as the "data" extra, builds the views and asks the server for
 * full details. setResult fills the fields and attachment lists from the reply. It then calls
 * setUI, which uses questionState and whether the user is the creator or belongs to the item's
 * department to pick which fields are editable and what the submit button does. Submit and
 * continue both post to "supervisor/commit" under SUMBMIT_SUC, and setSumbmitResult then opens
 * SupQueTipsActivity and closes this screen.
 */
package com.zenbevia.work.improve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DetailImageListAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.vo.TaskVo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainBizImpl reports replies through the RequestInterface callbacks, passing back the request
 * code given to onComomReq, so each code constant decides which handler runs.
 */
public class SupervisorQesDetitalActivity extends BaseAddFileActivity  implements View.OnClickListener, RequestInterface {
    private TextView img_headview;
    private TextView record_headView;
    TextView discover;
    TextView question_type;
    TextView departTv;
    EditText reson_sugesstEdt;
    EditText checkContentEdt;
    EditText problemEdt;
    EditText sugesstEdt;
    EditText changeEdt;
    GridView photoGv;
    protected static final int ADD_FAILE = 393353;
    protected static final int ADD_SUCESS = 393360;
    public static final int ADD_PRITRUE_CODE = 9009;
    public static final String DOWNLOAD_FOLDER_NAME = "Deya/pdf";
    /**
     * Server state code from 1 to 4; setUI may overwrite it with 3 so that the next dosubmit takes
     * the path that ends the item.
     */
    int questionState;
    TextView resupvsionTimeTv;
    TextView departComformer;
    DetailImageListAdapter imgAdapter;
    LinearLayout suggestlay;
    LinearLayout reson_sugesstlay;
    private Button submit;
    private static final int SEND_FIAL = 2097221;
    private static final int SUMBMIT_SUC = 28936;
    private static final int SUMBMIT_FAIL = 28937;
    private CommonTopView topView;
    private Gson gson;
    Button shareBtn;
    Button continueBtn;
    /**
     * sdv starts as the bean from the Intent and is replaced by the server copy in setResult; tv
     * is created empty and only collects local edits in resetMainRemark.
     */
    SupervisorQestionVo.DataBean sdv;
    SupervisorQestionVo.DataBean tv = new SupervisorQestionVo.DataBean();
    /**
     * Filled by setResult from the attachment list, images and files apart; imgList is also the
     * list shown by imgAdapter.
     */
    List<Attachments> imgList = new ArrayList<>();
    List<Attachments> fileList = new ArrayList<>();
    String recordName = "";
    /**
     * Item id as a string, sent as "id" in every request this screen makes.
     */
    String questhionId = "";
    private List<Attachments> supervisorFileList = new ArrayList<>();
    String creatorId = "";
    Map<Integer, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superversion_question_detail2);
        // The launching Intent must carry a SupervisorQestionVo.DataBean under "data", otherwise
        // the next line throws NullPointerException.
        sdv = (SupervisorQestionVo.DataBean) getIntent().getSerializableExtra("data");
        questhionId = sdv.getId() + "";
        questionState = sdv.getSupervisorState();
        creatorId = sdv.getUserId();
        this.gson = new Gson();
        // The top view is set up first; initView ends by starting the detail request, so views
        // must exist before any reply arrives.
        intTopView();
        initView();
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
	public void AddImgFile(String name) {

	}

	@Override
	public void AddRecordFile(String name, double totalTime) {
		
	}

    private void intTopView() {
        this.topView = findViewById(R.id.topView);

        topView.setTitle("改进提醒详情");
        topView.onbackClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sdv.getId() == -1) {
                }

            }
        });
        topView.showRightView(View.GONE);
    }


    /**
     * Copies the assessment text and all attachments (images first, then files) into tv, storing
     * them as one JSON string; it runs before both submit and continue.
     */
    public void resetMainRemark() {
        tv.setImproveAssess(changeEdt.getText().toString());
        List<Attachments> attachments = new ArrayList<>();
        attachments.addAll(imgList);
        attachments.addAll(fileList);
        tv.setFileList(gson.toJson(attachments).toString());
    }


    private void initView() {
        discover = findViewById(R.id.discover);
        departComformer = findViewById(R.id.departComformer);
        resupvsionTimeTv = findViewById(R.id.resupvsionTimeTv);
        reson_sugesstEdt = findViewById(R.id.reson_sugesstEdt);

        checkContentEdt = findViewById(R.id.checkContentEdt);
        problemEdt = findViewById(R.id.problemEdt);
        sugesstEdt = findViewById(R.id.sugesstEdt);

        photoGv = findViewById(R.id.photoGv);
        question_type = findView(R.id.question_type);
        suggestlay = findViewById(R.id.suggestlay);
        reson_sugesstlay = findViewById(R.id.reson_sugesstlay);
        // The delete callback removes by position and rebinds the adapter, but the next call hides
        // the delete controls, so the grid is read-only here.
        imgAdapter = new DetailImageListAdapter(mcontext, imgList, new DetailImageListAdapter.ImageAdapterInter() {
            @Override
            public void ondeletImage(int position) {
                imgList.remove(position);
                imgAdapter.setImageList(imgList);
            }
        });
        imgAdapter.setDeletVisible(View.GONE);
        img_headview = findViewById(R.id.img_headview);
        record_headView = findViewById(R.id.record_headView);
        photoGv.setAdapter(imgAdapter);

        changeEdt = findViewById(R.id.sugesst_need_change_Edt);
        if (tv.getImproveAssess() != null) {
            changeEdt.setText(tv.getImproveAssess());
        }
        departTv = findViewById(R.id.departTv);
        departTv.setText(tv.getDeptName());
        submit = findViewById(R.id.sumbmitBtn);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("1111111", "什么玩意");
                // Disabling stops repeat taps; it is re-enabled only in dosubmit's last else
                // branch and in onRequestFail for SEND_FIAL.
                submit.setEnabled(false);
                resetMainRemark();
                starUpload();
            }
        });
        // Fills the text fields from the still-empty tv; setResult later overwrites them with
        // server data.
        setdata();
        shareBtn = findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(this);
        shareBtn.setVisibility(View.GONE);
        continueBtn = findView(R.id.continueBtn);
        continueBtn.setOnClickListener(this);
        // The reply comes back through onRequestSucesss with SEND_SUCESS and is handled by
        // setResult.
        getQuestionDetail();
    }

    //------------判断是否显示----------------------begin
    public void setImagHeadAndRecordHead() {

        // The image header is shown only when at least one image attachment was loaded.
        img_headview.setVisibility(imgList.size() > 0 ? View.VISIBLE : View.GONE);
        record_headView.setVisibility(View.GONE);
    }

    public void getQuestionDetail() {
        JSONObject job = new JSONObject();
        try {
            // comId comes from the app-wide constant "hospital" and goes with every request.
            job.put("comId", MyAppliaction.getConstantValue("hospital"));
            job.put("id", questhionId);
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, SEND_SUCESS, job, "supervisor/searchSupervisorInfo");
    }

    private void setUI() {
        setImagHeadAndRecordHead();

        // Roles by state: 1 and 3 let only the creator edit the assessment and end or continue; 2
        // lets department members confirm measures, and otherwise the creator end; 4 locks
        // everything. Users without a role, and any other state code, have the submit button
        // hidden.
        if (questionState == 1) {
            if (creatorId.equals(tools.getValue("user_id"))) {//当期用户是创建者
                suggestlay.setBackgroundResource(R.drawable.big_round_blue_type_style);
                changeEdt.setEnabled(true);
                // Rewriting the state makes dosubmit send the end step. Example: state 1, the
                // creator taps 结束, and dosubmit sees 3 and posts supervisorState "4".
                questionState = 3;
                submit.setText("结束");
                continueBtn.setVisibility(View.VISIBLE);
            } else {
                submit.setVisibility(View.GONE);
            }

        } else if (questionState == 2) {
            // The department check comes first, so in state 2 a creator who is also in the item's
            // department gets the confirm path, not the end path.
            if (tools.getValue("defult_depart_id").equals(sdv.getDeptId())) {//登录用户和科室经理的科室一致
                reson_sugesstlay.setBackgroundResource(R.drawable.big_round_blue_type_style);
                submit.setText("确认");

                reson_sugesstEdt.setEnabled(true);
            } else if (creatorId.equals(tools.getValue("user_id"))) {//当期用户是创建者
                suggestlay.setBackgroundResource(R.drawable.big_round_blue_type_style);
                changeEdt.setEnabled(true);
                questionState = 3;
                submit.setText("结束");
                continueBtn.setVisibility(View.VISIBLE);
            } else {
                submit.setVisibility(View.GONE);
            }
        } else if (questionState == 3) {
            if (creatorId.equals(tools.getValue("user_id"))) {//当期用户是创建者
                suggestlay.setBackgroundResource(R.drawable.big_round_blue_type_style);
                changeEdt.setEnabled(true);
                submit.setText("结束");
                continueBtn.setVisibility(View.VISIBLE);
            } else {
                submit.setVisibility(View.GONE);

            }
        } else if (questionState == 4) {
            submit.setVisibility(View.GONE);
            suggestlay.setBackgroundResource(R.drawable.roundconer_gray);
            reson_sugesstlay.setBackgroundResource(R.drawable.roundconer_gray);
            reson_sugesstEdt.setEnabled(false);

            changeEdt.setEnabled(false);
        }

    }

    public void setLoadingFinishUi() {
        // Runs after setUI, so a section whose flag is 0 is hidden even if setUI just styled it as
        // editable.
        if (sdv.getIsFeedbackDepartment() == 0) {
            reson_sugesstlay.setVisibility(View.GONE);
        }
        if (sdv.getIsAgainSupervisor() == 0) {
            suggestlay.setVisibility(View.GONE);
        }

    }
    //------------判断是否显示----------------------end

    public void starUpload() {
        dosubmit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareBtn:
                // The share link carries the JSON {"id": ...} Base64-encoded by
                // AbStrUtil.getBase64 as its "u" query parameter.
                if (tv.getId() >= 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (sdv == null) {
                            sdv = new SupervisorQestionVo.DataBean();
                        }
                        jsonObject.put("id", sdv.getId() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showShare(WebUrl.LEFT_URL + "/supervisorQuestion/supervisorQuestionShare?u=" + AbStrUtil.getBase64(jsonObject.toString()));

                    Log.i("11111111", WebUrl.LEFT_URL + "/supervisorQuestion/supervisorQuestionShare?u=" + AbStrUtil.getBase64(jsonObject.toString()));
                } else {
                    ToastUtil.showMessage("请到工作间首页选择上传后的督导本进行分享");
                }
                break;
            // Continue sends the item back to state 2 instead of ending it; see doContinue.
            case R.id.continueBtn:
                resetMainRemark();
                doContinue();
                break;
        }
    }

    public void tokephote() {
        bootomSelectDialog.show();
    }


    void setdata() {
        sugesstEdt.setText(tv.getDealSuggest());
        problemEdt.setText(tv.getExistProblem());
        checkContentEdt.setText(tv.getCheckContent());

    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // Both commit paths use SUMBMIT_SUC, so a commit reply always goes to setSumbmitResult;
        // detail replies use SEND_SUCESS.
        switch (requestCode) {
            case SUMBMIT_SUC:
                dismissdialog();
                setSumbmitResult(jsonObject);
                break;
            case SUMBMIT_FAIL:
                dismissdialog();
                ToastUtils.showToast(mcontext, "网络链接异常请稍后再试");
                break;
            case SEND_SUCESS:
                setResult(jsonObject);
                break;

        }

    }

    @Override
    public void onRequestErro(String message) {
        // Only the dialog is closed here; the submit button stays disabled.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        switch (requestCode) {
            case SEND_FIAL:
                ToastUtils.showToast(mcontext, "亲，您的网络不顺畅哦！");
                submit.setEnabled(true);
                break;

        }
    }


    /**
     * Returns the external storage root plus "/Deya/pdf/" when storage is mounted; otherwise it
     * returns the initial empty path.
     */
    public String getPath() {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String file = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(DOWNLOAD_FOLDER_NAME).append(File.separator).toString();
            path = file;
        }
        return path;
    }

    public void dosubmit() {
        JSONObject job = new JSONObject();
        // The dialog opens before branching, so each branch that sends nothing has to close it
        // itself.
        showprocessdialog(this);
        try {
            job.put("comId", MyAppliaction.getConstantValue("hospital"));
            job.put("id", questhionId);
            // State 2 is the department confirmation: it sends the improvement measures and moves
            // the item to state 3.
            if (questionState == 2) {
                job.put("improveMeasures", reson_sugesstEdt.getText().toString());
                job.put("supervisorState", "3");

                MainBizImpl.getInstance().onComomReq(this, SUMBMIT_SUC, job, "supervisor/commit");


            } else  if (questionState == 3) {
                // A non-creator stops here without a message, and the submit button stays
                // disabled.
                if (!creatorId.equals(tools.getValue("user_id"))) {
                    dismissdialog();
                    return;
                }
                // The creator ends the item by sending state 4 with the assessment text.
                job.put("supervisorState", "4");
                job.put("improveResultAssess", changeEdt.getText().toString());

                MainBizImpl.getInstance().onComomReq(this, SUMBMIT_SUC, job, "supervisor/commit");
            } else {
                // No commit exists for other states, so the button is re-enabled for another try.
                dismissdialog();
                submit.setEnabled(true);
            }

        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Sends state "2" and the assessment under the key improve_result_assess, returning the item
     * for another round.
     */
    public void doContinue() {
        JSONObject job = new JSONObject();
        showprocessdialog(this);
        try {
            job.put("comId", MyAppliaction.getConstantValue("hospital"));
            job.put("id", questhionId);
            job.put("supervisorState", "2");
            // The payload is built before the creator check; a non-creator gets the dialog closed
            // and nothing sent.
            if (!creatorId.equals(tools.getValue("user_id"))) {
                dismissdialog();
                return;
            }
            job.put("improve_result_assess", changeEdt.getText().toString());
            MainBizImpl.getInstance().onComomReq(this, SUMBMIT_SUC, job, "supervisor/commit");
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * A result_id of "0" with an "info" object counts as success; any other reply does nothing
     * further, so the button stays disabled.
     */
    private void setSumbmitResult(JSONObject jsonObject) {
        if (jsonObject.optString("result_id").equals("0")) {
            JSONObject job = jsonObject.optJSONObject("info");
            if (job != null) {
                TaskVo sv = gson.fromJson(job.toString(), TaskVo.class);
                Intent it = new Intent(mcontext, SupQueTipsActivity.class);
                // tipIndex is 1 for a reply in state 2 or 3 and 2 for state 4; other states open
                // the tips screen with no tipIndex.
                if (sv.getState() == 3 || sv.getState() == 2) {
                    it.putExtra("tipIndex", 1);
                } else if (sv.getState() == 4) {
                    it.putExtra("tipIndex", 2);
                }
                it.putExtra("id", questhionId + "");
                sendUpdateBroadCast(sv.getId(), sv.getState(), false);
                startActivity(it);
                finish();
            }

        }

    }

    /**
     * Request code for the detail load, matched in onRequestSucesss.
     */
    private static final int SEND_SUCESS = 2097222;

    protected void setResult(JSONObject jsonObject) {
        JSONObject job = jsonObject.optJSONObject("data");
        if (job != null) {
            SupervisorQestionVo.DataBean sv = gson.fromJson(job.toString(), SupervisorQestionVo.DataBean.class);
            if (sv != null) {
                sdv = sv;
                // State and creator from the server replace the Intent values before setUI reads
                // them, so role checks use current data.
                questionState = sdv.getSupervisorState();
                creatorId = sdv.getUserId();

                this.checkContentEdt.setText(sv.getCheckContent());
                problemEdt.setText(sv.getExistProblem());
                this.sugesstEdt.setText(sv.getDealSuggest());
                this.question_type.setText(sv.getTaskTypeName() + "");

                String depetrcomferm = sv.getAgainUserName();
                discover.setText(sv.getUserName() + " " + sv.getTaskTime());
                // With department feedback on, the text shows only whether the department has
                // confirmed, which is state 3.
                if (sv.getIsFeedbackDepartment() == 1) {
                    if (sv.getSupervisorState() == 3) {
                        departComformer.setText("单元已确认");
                    } else {
                        departComformer.setText("单元未确认");
                    }
                } else {
                    // Without feedback, it shows the re-check user's name and the confirm time, or
                    // 未反馈到单元 when the name is empty.
                    departComformer.setText(AbStrUtil.isEmpty(depetrcomferm) ? "未反馈到单元" : depetrcomferm + " " + sv.getDepartmentConfirmTimeStr());
                }

                // Department and ward names are joined with "-" by AbStrUtil.strContactStr.
                this.departTv.setText(AbStrUtil.strContactStr(sv.getDeptName(), "-", sv.getWardName()));
                this.reson_sugesstEdt.setText(sv.getImproveMeasures());
                this.changeEdt.setText(sv.getImproveResultAssess());
                // With no second supervision set, a fixed label stands in place of a time.
                resupvsionTimeTv.setText(sv.getIsAgainSupervisor() == 0 ? "未设再次督导" : sv.getAgainSupervisorTimeStr());

                List<Attachments> atts = sv.getAttachmentList();
                if (atts != null) {
                    // The previous list is replaced only when the reply has attachments; a null
                    // list keeps the old entries.
                    supervisorFileList.clear();
                    supervisorFileList.addAll(atts);
                }
                if (supervisorFileList == null) {
                    supervisorFileList = new ArrayList<>();
                }
                for (Attachments att : supervisorFileList) {
                    // Any state other than "1", including null, is set to "2".
                    if (att.getState() == null || !att.getState().equals("1")) {
                        att.setState("2");

                    }
                    // file_type "1" marks images and "2" files; other types are skipped. imgList
                    // and fileList are added to, not cleared, on each call.
                    if (att.getFile_type().equals("1")) {//图片
                        imgList.add(att);
                        Log.i("super", att.getFile_name());
                    } else if (att.getFile_type().equals("2")) {//文件
                        fileList.add(att);
                    }
                }


                // The grid is refreshed before setUI and setLoadingFinishUi, which read imgList
                // and the new state.
                imgAdapter.setImageList(imgList);
                setUI();
                setLoadingFinishUi();
                sendUpdateBroadCast(sv.getId(), sv.getSupervisorState(), false);
            }

        }
    }

    public void sendUpdateBroadCast(long id, int state, boolean isFinishFront) {

    }


    private void showShare(String url) {
    }


}
