/*
 * Shows a hospital information form that creates a new hospital record, edits the user's existing
 * one, or shows a searched hospital read-only so the user can apply to join it. onCreate and
 * initView choose the mode: a RowsVo in the intent extras, a stored state of 1 or 6, or the
 * WebUrl.isDayz flag sends a hospital query, and setInitData uses its reply to fill the fields and
 * to lock or relabel controls; otherwise a blank form is shown. Four reference lists load
 * asynchronously into lists shared with picker dialogs, and each pick writes an id into the shared
 * createHospitalVo. Every server reply arrives in onRequestSucesss keyed by request code, and
 * submission runs checkNext, then needReviewe when a record was loaded, then toSummit. The submit
 * button's label also acts as mode state: a label containing "退出当前" turns both the submit tap and
 * rightClick into leaving the hospital.
 */
package com.zenbevia.acaide.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.account.AreaProvinceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ViewGroupUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.CityItem;
import com.zenbevia.vo.CreateHospitalVo;
import com.zenbevia.vo.MandatoryVo;
import com.zenbevia.vo.RowsVo;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建 医院 时候
 *
 */
public class EstablishingHospitalActivity extends BaseAddFileActivity implements View.OnClickListener,RequestInterface {

    private LinearLayout ll_content;
    /**
     * Request body built from three sources: picker ids, the uploaded photo's fileId and, at
     * submit time, the text fields. setInitData replaces it wholesale with the parsed record, so
     * any ids picked before the query reply arrives are lost.
     */
    CreateHospitalVo createHospitalVo;
    private TextView tv_nature_of_hospital, tv_hos_type, tv_hospital_rank, tv_region, tv_contact_position;
    private LinearLayout ll_region, ll_nature_of_hospital, ll_type_of_hospital, ll_hospital_rank, ll_contact_position;

    private EditText et_micro_signal, et_hospital_full_name, et_address, et_contact_mailbox, et_contact_landline, et_contact_cell_phone, et_qq_no, et_contact_person, et_department_telephone, et_hospital_jane_call;
    ImageView image_work_photo;
    private ProgressBar progress;

    /**
     * Request codes for create, modify and leave. onRequestSucesss switches on these together with
     * UPLOAD_SUC and the HospitalServer codes, so the values must differ; a duplicate case label
     * would not compile.
     */
    private static final int SUCCES = 1;
    private static final  int MOQUE_SUCCES = 2;
    private static final int EXIT_HOSPITAL = 0x110;
    /**
     * Set only from the "hosption_sech_vo" extra; when it is non-null, setInitData, back() and the
     * apply button treat the screen as a read-only view of a searched hospital.
     */
    RowsVo rowsVo;
    private Button btn_submission_and_trial, btn_apply_to;
    private CommonTopView commonTopView;
    /**
     * Each dialog is built over the list of the same kind, and its onItemClick indexes that same
     * list by position, so the lists are filled in place with addAll and never reassigned.
     */
    BaseDataListDialog  hosCategoryDialog;
    List<BaseDataVo> hosCategoryList;
    BaseDataListDialog hosPropertyDialog;
    List<BaseDataVo> hosPropertyList;
    BaseDataListDialog  hosJobDialog;
    BaseDataListDialog hosGradeDialog;
    List<BaseDataVo> hosJobList;
    List<BaseDataVo> hosGradeList;
    TextView tips;
    /**
     * Snapshot of the mandatory fields as loaded by setInitData; it stays null for a brand-new
     * hospital, so submitting a new one never asks for re-review confirmation.
     */
    MandatoryVo mandatoryVo;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.establishing_hospital_actiivty);
        cnName = AbStrUtil.getNotNullStr(tools.getValue("name"));
        // The extras bundle is expected to carry the searched hospital under "hosption_sech_vo";
        // its id, turned into a string, selects the hospital to query.
        if(getIntent().getExtras()!=null)
        {
            rowsVo =(RowsVo)getIntent().getExtras().getSerializable("hosption_sech_vo");
            HospitalServer.getHosQuery(this,rowsVo.getId()+"");
        }
        // initView must run after rowsVo is set, because its branch on rowsVo decides between
        // querying a record and showing a blank form.
        initView();
    }

    private void initView() {
        // The lists and the request body are created before initDialog and before any request goes
        // out, because both the dialogs and the reply handlers use them.
        hosPropertyList=new ArrayList<>();
        hosCategoryList=new ArrayList<>();
        hosJobList=new ArrayList<>();
        hosGradeList=new ArrayList<>();
        createHospitalVo=new CreateHospitalVo();

        progress = findView(R.id.progress);
        ScrollView myScrollView = findView(R.id.estab_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(myScrollView);

        commonTopView= findView(R.id.commontopview);
        commonTopView.findViewById(R.id.rl_back).setOnClickListener(this);


        myScrollView.smoothScrollTo(0, 20);
        ll_content= findView(R.id.ll_content);
        btn_submission_and_trial= findView(R.id.btn_submission_and_trial);
        btn_apply_to = findView(R.id.btn_apply_to);
        ll_region= findView(R.id.ll_region);
        ll_nature_of_hospital= findView(R.id.ll_nature_of_hospital);
        ll_type_of_hospital= findView(R.id.ll_type_of_hospital);
        ll_hospital_rank= findView(R.id.ll_hospital_rank);
        et_micro_signal= findView(R.id.et_micro_signal);
        tv_photo= findView(R.id.tv_photo);

        ll_nature_of_hospital= findView(R.id.ll_nature_of_hospital);
        et_contact_person= findView(R.id.et_contact_person);
        tv_hospital_rank= findView(R.id.tv_hospital_rank);
        tv_region= findView(R.id.tv_region);
        tv_nature_of_hospital= findView(R.id.tv_nature_of_hospital);
        tv_hos_type = findView(R.id.tv_hos_type);
        tv_contact_position= findView(R.id.tv_contact_position);
        et_hospital_full_name= findView(R.id.et_hospital_full_name);
        et_address= findView(R.id.et_address);
        image_work_photo = findView(R.id.image_work_photo);
        et_department_telephone= findView(R.id.et_department_telephone);

        et_qq_no= findView(R.id.et_qq_no);
        et_hospital_jane_call= findView(R.id.et_hospital_jane_call);
        et_contact_landline= findView(R.id.et_contact_landline);
        et_contact_cell_phone= findView(R.id.et_contact_cell_phone);
        et_contact_mailbox= findView(R.id.et_contact_mailbox);
        ll_contact_position= findView(R.id.ll_contact_position);
        tips= findView(R.id.tips);

        // Every clickable row and button routes to onClick, which dispatches on the view id.
        btn_submission_and_trial.setOnClickListener(this);
        btn_apply_to.setOnClickListener(this);
        ll_hospital_rank.setOnClickListener(this);
        image_work_photo.setOnClickListener(this);
        ll_region.setOnClickListener(this);
        ll_contact_position.setOnClickListener(this);
        ll_type_of_hospital.setOnClickListener(this);
        ll_nature_of_hospital.setOnClickListener(this);
        //获取数据信息
        HospitalServer.getHospitalClassify(this);
        HospitalServer.getHospitalType(this);
        HospitalServer.getHosGrade(this);
        HospitalServer.getJobList(this);
        // Built after the lists exist, so each dialog receives the instance that replies will
        // later fill.
        initDialog();

        // This progress dialog is closed by dismissdialog at the end of onRequestSucesss or in the
        // error and failure callbacks, so the first reply of any kind, including a reference-list
        // reply, closes it.
        showprocessdialog(this);
        // Three modes: a passed-in hospital is queried by its id; a stored state of 1 or 6, or the
        // isDayz flag, queries the user's own stored "hospital" id; any other case shows a blank
        // form with the account phone prefilled and the four sections hidden.
        if(rowsVo!=null)
        {
            HospitalServer.getHosQuery(this,rowsVo.getId()+"");
        }else
        {
            if(AbStrUtil.getNotNullInt(tools.getValue("state"))==1||AbStrUtil.getNotNullInt(tools.getValue("state"))==6|| WebUrl.isDayz)
            {
                HospitalServer.getHosQuery(this,tools.getValue("hospital"));
            }else
            {
                et_contact_cell_phone.setText(AbStrUtil.getNotNullStr(tools.getValue("useraccount")));
                setFristVisi();
            }
        }
        if(!AbStrUtil.isEmpty(""))
        {
            tv_region.setText("湖南省 长沙市 长沙县");
            createHospitalVo.setCityCode(AbStrUtil.getNotNullInt(""));
            createHospitalVo.setProvinceCode(String.valueOf(530000));
            createHospitalVo.setDistrictCode(AbStrUtil.getNotNullInt(""));
        }
    }

//    隐藏地址、联系人、选填信息和通信四个选项卡
        private void setFristVisi()
        {
            // Only the blank-form branch of initView calls this, and nothing in this class shows
            // these sections again.
            findView(R.id.ll_address).setVisibility(View.GONE);
            findView(R.id.ll_contact).setVisibility(View.GONE);
            findView(R.id.ll_hospital_optional).setVisibility(View.GONE);
            findView(R.id.ll_communication).setVisibility(View.GONE);
        }

    /**
     * The verify state is read as an int: 0 and 1 get their own messages, and every other value
     * falls to the generic prompt. setInitData is the only caller, so the blank form keeps the
     * tips text from the layout.
     */
    private void setTips(String state) {
        switch (AbStrUtil.getNotNullInt(state)) {
            case 0:
                tips.setText(" 医院信息审核中，通过之前，可依照之前信息使用产品！");
                break;
            case 1:
                tips.setText("医院信息已审核通过，如修改相关必填项，需重新审核!");
                break;
            default:
                tips.setText("请确认及完善医院信息");
                break;
        }
    }

    /**
     * All four dialogs follow one pattern: onItemClick stores the chosen item's id as a string in
     * createHospitalVo, shows its name in the matching text view and dismisses the dialog, while
     * onComfirm does nothing. needReviewe later compares those shown names against the snapshot.
     */
    private void initDialog() {

        hosCategoryDialog = new BaseDataListDialog(mcontext, "医院类别", hosCategoryList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                BaseDataVo vo = hosCategoryList.get(position);
                // An item with id 3 is stored as "3"; checkNext only tests that the field is
                // non-empty.
                createHospitalVo.setCategory(String.valueOf(vo.getId()));
                tv_hos_type.setText(vo.getName());
                hosCategoryDialog.dismiss();
            }
        });
        hosPropertyDialog = new BaseDataListDialog(mcontext, "医院性质", hosPropertyList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                BaseDataVo vo = hosPropertyList.get(position);
                tv_nature_of_hospital.setText(vo.getName());
                createHospitalVo.setComType(String.valueOf(vo.getId()));
                hosPropertyDialog.dismiss();
            }
        });
        hosJobDialog = new BaseDataListDialog(mcontext, "联系人职务", hosJobList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                BaseDataVo vo = hosJobList.get(position);
                createHospitalVo.setContactJob(String.valueOf(vo.getId()));
                tv_contact_position.setText(vo.getName());
                hosJobDialog.dismiss();
            }
        });
        hosGradeDialog = new BaseDataListDialog(mcontext, "医院等级", hosGradeList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                BaseDataVo vo = hosGradeList.get(position);
                createHospitalVo.setGrade(String.valueOf(vo.getId()));
                tv_hospital_rank.setText(vo.getName());
                hosGradeDialog.dismiss();
            }
        });
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    private String fileName="";

    @Override
    public void AddImgFile(String filePath) {
        fileName=filePath;
        progress.setVisibility(View.VISIBLE);

        MainBizImpl.getInstance().CommonUpload(this,UPLOAD_SUC,filePath);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void AddRecordFile(String filePath, double second) {

    }

    String cnName;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.image_work_photo:
                // A label of leave or in-review means the form is read-only, so the photo opens
                // the image viewer on the stored avatar; any other label opens the base class's
                // bottom picker to choose a new image.
                if (btn_submission_and_trial.getText().toString().trim().contains("退出当前")||btn_submission_and_trial.getText().toString().trim().contains("医院审核")) {
                    NetWorkUtils.imageBrower(this, 1, new String[]{createHospitalVo.getAvatar()});
                } else {
                    bootomSelectDialog.show();
                }
                break;
            case R.id.rl_back:
                back();
                break;
            case R.id.ll_region:
                // Under WebUrl.isControl the area picker starts with a fixed province passed as
                // pId and pName with type 3; otherwise it gets type 2 and no preset province. The
                // chosen area comes back through onActivityResult, which matches on the result
                // code, not on 273.
                if(WebUrl.isControl)
                {
                    if (!AbStrUtil.isEmpty("")) {
                        intent.putExtra("type", 4);
                        intent.putExtra("pId", Integer.parseInt(""));
                        intent.putExtra("pName", "云南省"   );
                    }else
                    {
                        intent.putExtra("type", 3);
                        intent.putExtra("pId", 530000);
                        intent.putExtra("pName", "云南省");
                    }
                        intent.setClass(mcontext, AreaProvinceActivity.class);
                        startActivityForResult(intent, 273);

                }else
                {
                    intent.setClass(mcontext, AreaProvinceActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 273);
                }
                break;
            case R.id.ll_nature_of_hospital:
                hosPropertyDialog.show();
                break;
            case R.id.ll_type_of_hospital:
                hosCategoryDialog.show();
                break;
            case R.id.ll_hospital_rank:
                hosGradeDialog.show();
                break;
            case R.id.ll_contact_position:
                hosJobDialog.show();
                break;
            // Acts only when a searched hospital was passed in, and forwards that same RowsVo
            // under the same extra key.
            case R.id.btn_apply_to:
                if(rowsVo!=null)
                {
                    intent=new Intent();
                    intent.setClass(this, PerfectInformationActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("hosption_sech_vo",rowsVo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_submission_and_trial:
                // A leave label only asks for confirmation here; rightClick checks the same label
                // to decide whether to send the exit request.
                if(btn_submission_and_trial.getText().toString().trim().contains("退出当前"))
                {
                    showDialog(" 确认退出后，您将不能查看该医院的相关数据;可重新加入医院认证",
                            "取消", "退出");

                }else if(checkNext()){
                    // Text fields are copied into the request body only after validation passes;
                    // picker ids and the avatar were written earlier by the dialogs and the
                    // upload.
                    createHospitalVo.setAddress(et_address.getText().toString().trim());
                    createHospitalVo.setComName(et_hospital_full_name.getText().toString().trim());
                    createHospitalVo.setComShortName(et_hospital_jane_call.getText().toString().trim());
                    createHospitalVo.setDeptPhone(et_department_telephone.getText().toString().trim());
                    createHospitalVo.setContact(et_contact_person.getText().toString().trim());
                    createHospitalVo.setContactPhone(et_contact_landline.getText().toString().trim());
                    if(AbStrUtil.isEmpty(et_contact_cell_phone.getText().toString().trim()))
                    {
                        createHospitalVo.setContactMobile(tools.getValue("username"));
                    }else
                    {
                        createHospitalVo.setContactMobile(et_contact_cell_phone.getText().toString().trim());
                    }

                    createHospitalVo.setContactWechatId(et_micro_signal.getText().toString().trim());
                    createHospitalVo.setContactQq(et_qq_no.getText().toString().trim());
                    createHospitalVo.setContactEmail(et_contact_mailbox.getText().toString().trim());

                    createHospitalVo.setApplyType(2);
                    //必填项被修改过时先确认再提交审核

                    if(mandatoryVo!=null&&needReviewe(mandatoryVo))
                    {
                        showFirstDialog(this, "修改了必填想需要重新审核,确认提交审核?",
                                "取消", "确认", new FristDialog.ButtomClick() {
                                    @Override
                                    public void onLeftLienster() {
                                        fristDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightLienster() {
                                        toSummit();
                                    }
                                });
                    }else
                    {
                        toSummit();
                    }
                }
                break;
        }
    }

    /**
     * State 1 means the user already has an approved hospital, so its record is modified;
     * otherwise a new one is created. MOQUE_SUCCES and SUCCES are the codes whose replies
     * onRequestSucesss handles.
     */
    public void toSummit()
    {
        // Closed by the dismissdialog at the end of onRequestSucesss, or by the error and failure
        // callbacks.
        showprocessdialog(this);
//        状态为1时修改已有医院信息，否则新建
        if(AbStrUtil.getNotNullInt(tools.getValue("state"))==1)
        {
            HospitalServer.modifyHospital(createHospitalVo,MOQUE_SUCCES,this);
        }else {
            HospitalServer.creatHospital(createHospitalVo,SUCCES,this);
        }
    }

    /**
     * 验证当前数据是否符  合要求
     *
     * @return
     */
    public boolean checkNext() {
        // Runs the checks in a fixed order and toasts only the first failure: with an empty full
        // name and a bad email, only "请输入医院全称" appears. Department phone, landline and email are
        // checked only when non-empty. Picks are checked through the ids in createHospitalVo and
        // typed text through the views, and the photo counts only once an upload has stored its
        // fileId.
        String errer = "";
        if (AbStrUtil.isEmpty(et_hospital_full_name.getText().toString().trim())) {
            errer = "请输入医院全称";
        } else if (!AbStrUtil.isEmpty(et_department_telephone.getText().toString().trim()) && !RegexUtils.isTel(et_department_telephone.getText().toString().trim())) {
            errer = "请输入正确单元座机";
        } else if (createHospitalVo.getCityCode() == 0||AbStrUtil.isEmpty(createHospitalVo.getProvinceCode()) ){
            errer = "请选择地区";
        } else if (AbStrUtil.isEmpty(createHospitalVo.getComType())) {
            errer = "请选择医院性质";
        } else if (AbStrUtil.isEmpty(createHospitalVo.getCategory())) {
            errer = "请选择医院类型";
        } else if (AbStrUtil.isEmpty(createHospitalVo.getGrade())) {
            errer = "请选择医院等级";
        } else if (AbStrUtil.isEmpty(et_contact_person.getText().toString().trim())) {
            errer = "请输入联系人";

        } else if (AbStrUtil.isEmpty(createHospitalVo.getContactJob())) {
            errer = "请选择联系人职务";

        }else if(AbStrUtil.isEmpty(et_contact_cell_phone.getText().toString().trim())) {
            errer = "请输入联系人手机号码";
        }else if(!RegexUtils.isMobileSimple(et_contact_cell_phone.getText().toString().trim())) {
            errer = "请输入正确联系人手机号码";
        } else if (!AbStrUtil.isEmpty(et_contact_landline.getText().toString().trim())&&!RegexUtils.isTel(et_contact_landline.getText().toString().trim())) {
            errer = "请输入正确联系人座机";

        }  else if (!AbStrUtil.isEmpty(et_contact_mailbox.getText().toString().trim())  &&!RegexUtils.isEmail(et_contact_mailbox.getText().toString().trim())) {
            errer = "请输入正确的联系邮箱";

        } else if (AbStrUtil.isEmpty(createHospitalVo.getAvatar())) {
            errer = "请上传工牌照片";
        }
        if (!AbStrUtil.isEmpty(errer)) {
            ToastUtil.showMessage(errer);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads data.fileId from the upload reply into the avatar, which is the value submitted and
     * compared by needReviewe, and then shows the local file rather than the server copy.
     */
    private void setHeadImg(JSONObject jsonObject) {
        createHospitalVo.setAvatar(jsonObject.optJSONObject("data").optString("fileId").toString());
        setLayoutParams(image_work_photo);
        ImageLoader.getInstance().displayImage("file://" +fileName, image_work_photo, optionsSquare);
        dismissdialog();
        progress.setVisibility(View.GONE);
    }
    private TextView tv_photo;
    /**
     * Called after a photo upload and when a record loads; it swaps the placeholder label for
     * "工牌照片". The FrameLayout params assume the image view sits in a FrameLayout.
     */
    public   void  setLayoutParams(ImageView imageView)
    {

        tv_photo.setText("工牌照片");
        //新建110dp见方的布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this, 110),AbViewUtil.dip2px(this, 110));
//设置顶边距为10dp
        params.topMargin = AbViewUtil.dip2px(this, 10);
        imageView.setLayoutParams(params);
    }
    @Override
    public void onRequestSucesss(int reqCode, JSONObject result) {
        // One callback serves every request: reqCode selects the handler, and dismissdialog runs
        // after every code, including ones no case matches.
        switch (reqCode) {
            // Stores the new hospital's id, name and userAuth; keeping userAuth as "state" means
            // later toSummit and back() decisions follow the server's value.
            case SUCCES:
                try {
                    Log.d("json", result.optJSONObject("data").toString());
                    String id = result.optJSONObject("data").optString("id");
                    String comName = result.optJSONObject("data").optString("comName");
                    String isAuth = result.optJSONObject("data").optString("userAuth");
                    tools.putValue("hospital", id);
                    tools.putValue("hospital_name", comName);
                    tools.putValue("state", isAuth);
                    showDialog(this, "申请已提交平台客服进行审核\n请您耐心等待！", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The modify reply only refreshes the stored state; the hospital id and name stay as
            // they were.
            case MOQUE_SUCCES:
                Log.d("json", result.optJSONObject("data").toString());
                tools.putValue("state",result.optJSONObject("data").optString("userAuth"));
                showDialog(this, "申请已提交平台客服进行审核\n请您耐心等待！", true);
                break;

            case EXIT_HOSPITAL:
                // Leaving clears the sign flag, keeps the user as the reply has it (no hospital) and
                // sends the user to the hospital search screen, finishing this one.
                tools.putValue("isSign",0);
                UserUtis.saveUserInfo(result.optJSONObject("data"));
                StartActivity(this, HospitalQuiryActivity.class);
                finish();
                break;
            case UPLOAD_SUC:
                dismissdialog();
                setHeadImg(result);
                break;
            // Each reference-list reply is appended, so a list holds items from every reply
            // received for its code. The dialog refresh is posted through commonTopView so it runs
            // on the UI thread after the current work.
            case HospitalServer.HOSPITAL_TYPE_SUC:
                hosPropertyList.addAll(getList(result));
                commonTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        hosPropertyDialog.refesh();
                    }
                });
                break;
            case HospitalServer.HOSPITAL_CATEGORY_SUC:
                hosCategoryList.addAll(getList(result));
                commonTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        hosCategoryDialog.refesh();
                    }
                });
                break;
            case HospitalServer.REGIS_JOB_LIST_SUC:
                hosJobList.addAll(getList(result));
                commonTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        hosJobDialog.refesh();
                    }
                });
                break;
            case HospitalServer.HOSPITAL_GRADE_SUC:
                hosGradeList.addAll(getList(result));
                commonTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        hosGradeDialog.refesh();
                    }
                });
                break;
            // A parse failure is printed and leaves the form as it was.
            case HospitalServer.HOSPITAL_QUERY_SUC:
                try {
                    setInitData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        dismissdialog();
    }

    /**
     * Replaces the request body with the parsed record and snapshots its mandatory fields, then
     * fills the views and picks one of three modes. An admin without a passed-in hospital gets an
     * editable form labelled "保存", unless isVerify is "3", which locks it. A passed-in hospital
     * gets the join view, and anyone else gets a read-only form whose button leaves the hospital.
     */
    private void setInitData(JSONObject result) throws Exception {
        Log.d("json", result.toString());
        createHospitalVo = (CreateHospitalVo) GsonUtils.JsonToObject(result.optJSONObject("data").toString(), CreateHospitalVo.class);
        // The snapshot holds display names for type, category, grade and job rather than ids,
        // because needReviewe compares them with the names shown in the text views.
        mandatoryVo=new MandatoryVo(createHospitalVo.getComName(), createHospitalVo.getProvinceCode(),
                createHospitalVo.getCityCode(), createHospitalVo.getDistrictCode(),
                createHospitalVo.getComTypeName(), createHospitalVo.getCategoryName(), createHospitalVo.getGradeName(),
                createHospitalVo.getContact(), createHospitalVo.getAvatar(), createHospitalVo.getContactJobName());
        mandatoryVo.setAvatar(createHospitalVo.getAvatar());
        et_address.setText(createHospitalVo.getAddress());
        et_hospital_full_name.setText(createHospitalVo.getComName());
        // An empty short name hides its whole row instead of showing an empty field.
        if(AbStrUtil.isEmpty(createHospitalVo.getComShortName()))
        {
            findView(R.id.ll_hospital_abbreviation).setVisibility(View.GONE);
        }else {
            et_hospital_jane_call.setText(createHospitalVo.getComShortName());
        }
        et_department_telephone.setText(createHospitalVo.getDeptPhone());
        // The province name is always followed by a space, while city and district are added only
        // when non-empty: province "P", city "C" and an empty district give "P C ".
        StringBuffer sb=new StringBuffer();
        sb.append(createHospitalVo.getProvinceName()+" ");
        if(!AbStrUtil.isEmpty(createHospitalVo.getCityName()))
            sb.append(createHospitalVo.getCityName()+" ");
        if(!AbStrUtil.isEmpty(createHospitalVo.getDistrictName()))
            sb.append(createHospitalVo.getDistrictName());

        tv_region.setText(sb.toString());

        tv_nature_of_hospital.setText(createHospitalVo.getComTypeName());
        tv_hos_type.setText(createHospitalVo.getCategoryName());
        tv_hospital_rank.setText(createHospitalVo.getGradeName());
        et_contact_person.setText(createHospitalVo.getContact());

        tv_contact_position.setText(createHospitalVo.getContactJobName());
        et_contact_landline.setText(createHospitalVo.getContactPhone());
        et_contact_cell_phone.setText(createHospitalVo.getContactMobile());

        et_micro_signal.setText(createHospitalVo.getContactWechatId());
        et_qq_no.setText(createHospitalVo.getContactQq());
        et_contact_mailbox.setText(createHospitalVo.getContactEmail());
        setLayoutParams(image_work_photo);
        commonTopView.setTitle("医院详情");
        // The admin check applies only when no searched hospital was passed in, so an admin
        // viewing a search result still gets the join view.
        if(AbStrUtil.getNotNullInt(tools.getValue("is_admin")) == 1&&rowsVo==null)
        {
//            当管理员身份编辑时候
            if (AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3")||AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3")) {
//                验证中不可编辑同时底部审核按钮改为提示状态
                btn_submission_and_trial.setText("医院审核中");
                btn_submission_and_trial.setTextColor(ContextCompat.getColor(this,R.color.d5_gray));
                btn_submission_and_trial.setEnabled(false);
                ViewGroupUtils.disableSubControls(ll_content,true);
                findView(R.id.audit_hide_ll).setVisibility(View.GONE);
            }else
            {
                btn_submission_and_trial.setText("保存");
            }
        }else {
//            当前医院身份申请加入
            if(rowsVo!=null)
            {
                ViewGroupUtils.disableSubControls(ll_content,true);
                // A negative userCnt hides the button. Otherwise the label carries the count, e.g.
                // 5 gives "申请加入 (已加入)5人". The count comes with the hospital's reply.
                rowsVo.setUserCnt(result.optJSONObject("data").optInt("userCnt", rowsVo.getUserCnt()));
                btn_apply_to.setVisibility(rowsVo.getUserCnt()<0?View.GONE:View.VISIBLE);
                btn_apply_to.setText("申请加入 (已加入)" + rowsVo.getUserCnt() + "人");
                findView(R.id.ll_bottom_button).setVisibility(View.GONE);
                findView(R.id.ll_apply_to).setVisibility(View.VISIBLE);
                findView(R.id.audit_hide_ll).setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
            }else
            {
                // A regular member viewing their own hospital gets a locked form, and the submit
                // button becomes the leave action that onClick and rightClick recognise by its
                // label.
                ViewGroupUtils.disableSubControls(ll_content,true);
                btn_submission_and_trial.setText("退出当前医院");
                findView(R.id.audit_hide_ll).setVisibility(View.GONE);
            }

        }
        // A loaded record's photo comes from the download URL joined with the avatar id, unlike a
        // fresh upload, which is shown from the local file.
        ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + createHospitalVo.getAvatar(), image_work_photo, optionsSquare);
        setTips(createHospitalVo.getIsVerify());
    }

    /**
     * Parses the "data" array with the shared Gson instance; a null parse result is replaced by an
     * empty list, so the callers' addAll always gets a list.
     */
    public List<BaseDataVo> getList(JSONObject result)
    {
        JSONArray jarr = result.optJSONArray("data");
        List<BaseDataVo> terminalCustomerVoLi= TaskUtils.gson.fromJson(jarr.toString(), new TypeToken<List<BaseDataVo>>(){}.getType()); //提前准备一个类型给Gson用
        if(terminalCustomerVoLi==null)
        {
            terminalCustomerVoLi=new ArrayList<>();
            return  terminalCustomerVoLi;
        }else  return  terminalCustomerVoLi;
    }

    @Override
    public void onRequestErro(String result) {

        progress.setVisibility(View.GONE);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int error) {
        progress.setVisibility(View.GONE);
        dismissdialog();
    }
    /*
     *处理回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Matches on the result code, not the request code. The CityItem under "data" supplies the
        // parent area code as the city code, the area code as the district code and the province
        // code, and its three names are shown joined by spaces.
        switch (resultCode) {
            case 385:
                CityItem cityItem= (CityItem) intent.getSerializableExtra("data");
                createHospitalVo.setCityCode(cityItem.getP_area_code());
                createHospitalVo.setDistrictCode(cityItem.getArea_code());
                createHospitalVo.setProvinceCode(cityItem.getProvince_area_code());
                tv_region.setText(cityItem.getProvince_area_name()+" "+cityItem.getCity_area_name()+" "+cityItem.getArea_name());
                break;
            default:
                break;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to back() instead of the superclass, so the screen closes only when
        // back() or its confirmation decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void back()
    {
        // Closes at once for a non-admin with state 1 or 6, for an admin whose record is under
        // verification, and for the join view; every other case asks first, and the confirmation
        // reaches rightClick.
        if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))!=1&&(AbStrUtil.getNotNullInt(tools.getValue("state"))==1||AbStrUtil.getNotNullInt(tools.getValue("state"))==6))
        {
            finish();
        }else if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))==1&&AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3"))
        {
            finish();
        }else if(rowsVo!=null)
        {
            finish();
        }else {
            showDialog("是否退出当前医院信息编辑？", "取消", "确定");
        }

    }

    /**
     * Returns true when any of the ten mandatory values differs from the snapshot. Names are read
     * from the text views and codes from createHospitalVo. An exception, such as a null snapshot
     * value making equals throw, is printed and leaves result false, so the submit goes ahead
     * without confirmation.
     */
    public boolean needReviewe(MandatoryVo oldData)
    {
        boolean result=false;
        try {
            if(  oldData.getAvatar().equals(createHospitalVo.getAvatar())&&
                    oldData.getCategoryName().equals(tv_hos_type.getText().toString()) &&
                    oldData.getCityCode()==(createHospitalVo.getCityCode())&&
                    oldData.getDistrictCode()==(createHospitalVo.getDistrictCode())&&
                    oldData.getProvinceCode()==(createHospitalVo.getProvinceCode())&&
                    oldData.getGradeName().equals(tv_hospital_rank.getText().toString())&&
                    oldData.getComName().equals(createHospitalVo.getComName())&&
                    oldData.getComTypeName().equals(tv_nature_of_hospital.getText().toString())&&
                    oldData.getContact().equals(createHospitalVo.getContact())&&
                    oldData.getContactJobName().equals(tv_contact_position.getText().toString())
                    ) {
//            必填项未修改
            }else {
                result=true;
    //            修改过必填项，需要重新审核

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return  result;
    }

    /**
     * Decides by the submit button's label: the leave label sends the exit request, and any other
     * label closes the first dialog if one exists and finishes the screen.
     */
    public void rightClick() {
        super.rightClick();
        // 退出创建
        if(btn_submission_and_trial.getText().toString().trim().contains("退出当前"))
        {
//            调用接口退出该医院
            userExit();
        }else {
            if(fristDialog!=null)
            {
                fristDialog.dismiss();
            }
            finish();
        }

    }

    public void userExit() {

        // The exit request carries an empty JSON body; the server reply is handled under
        // EXIT_HOSPITAL in onRequestSucesss.
        JSONObject job = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, EXIT_HOSPITAL, job, "user/exitHospital");
    }

    @Override
    protected void onDestroy() {
        // The four dialogs are dismissed before super.onDestroy so none stays attached to the
        // window of a destroyed activity.
        hosCategoryDialog.dismiss();
        hosPropertyDialog.dismiss();
        hosJobDialog.dismiss();
        hosGradeDialog.dismiss();
        super.onDestroy();
    }
}
