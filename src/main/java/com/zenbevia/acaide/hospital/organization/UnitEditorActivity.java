/*
 * Builds the screen for adding or editing a hospital unit; a serialized "unitVo" intent extra
 * switches it to edit mode, which prefills the fields and hides the continue button. Picker
 * dialogs and a separate classification screen all write into one shared UnitVo. Three server
 * requests load the unit types, the branch's clinical department types and the quick-unit list,
 * and each answer is routed by its request id through onRequestSucesss. Choosing a branch clears
 * the department choice and reloads both branch lists. Confirm or continue validates the form,
 * then posts the UnitVo; a successful submit broadcasts "refresh_unit" and either closes the
 * screen or clears it for another entry.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseDataGridListDialog;
import com.zenbevia.base.BaseLeftGridViewDialog;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.UnitClassfyVo;
import com.zenbevia.vo.UnitClassifyVo;
import com.zenbevia.vo.UnitVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加，编辑单元
 */
public class UnitEditorActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {

    private HosAreaDialog hosAreaDialog;
    /**
     * Branch choices, filled once in initView from HospitalAreaVo.getHospitalAreaVoList rather
     * than from a request.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();

    LinearLayout unitClassLl, normalSortLl, ll_hos_area;
    TextView unit_class_txt, tab_tv;
    TextView normal_sort_txt, hos_area_txt;
    BaseDataListDialog unitClassDialog;
    BaseDataGridListDialog normalSortDialog;
    /**
     * These three lists are created in initView before the dialogs, because the dialogs hold the
     * same list objects and show whatever the responses add to them later.
     */
    List<UnitClassfyVo.DataBean> unitClassList;
    List<UnitClassfyVo.DataBean> normalSortList;
    /**
     * Quick-unit entries are never displayed; they are only searched by setQuickTypeCheck to find
     * the entry linked to a chosen department.
     */
    List<UnitClassfyVo.DataBean> fastSortList;
    EditText orderNumTxt, et_name;
    Button confirmBtn, continueBtn;
    boolean isContinue;
    /**
     * Request ids passed to onComomReq and switched on in onRequestSucesss to tell which response
     * arrived.
     */
    private final static int GET_CLASSIFY_SUC = 1, GET_NORMALSORT_SUC = 2, GET_FASTSORT_SUC = 3, SUBMIT_SUC = 4;
    /**
     * The unit being built and sent as the submit body; in edit mode it is replaced by the
     * intent's object, so every picker writes into that one.
     */
    UnitVo unitVo;

    @Override
    public String getTopTitle() {
        return isEditor() ? "编辑单元" : "添加单元";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_unit_editor;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void initView() {
        unitClassList = new ArrayList<UnitClassfyVo.DataBean>();
        normalSortList = new ArrayList<UnitClassfyVo.DataBean>();
        fastSortList = new ArrayList<UnitClassfyVo.DataBean>();

        unitClassLl = findView(R.id.unit_class_ll);
        normalSortLl = findView(R.id.normal_sort_ll);
        ll_hos_area = findView(R.id.ll_hos_area);
        tab_tv = findView(R.id.tab_tv);
        orderNumTxt = findView(R.id.orderNumTxt);
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(mcontext));
        unitClassDialog = new BaseDataListDialog(mcontext, "单元分类", unitClassList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onComfirm() {

            }

            // The callback reads unitVo and unit_class_txt only when an item is clicked, so it
            // still works although both are assigned further down in initView.
            @Override
            public void onItemClick(int position) {
                unitClassDialog.dismiss();
                unit_class_txt.setText(unitClassList.get(position).getName());
                UnitClassfyVo.DataBean dataBean = unitClassList.get(position);
                unitVo.setUnitType(dataBean.getCode() + "");
                // The type's order number becomes the default; isComplete replaces it only when
                // the order field holds text.
                unitVo.setOrderNo(unitClassList.get(position).getOrderNo());
            }
        });

        normalSortDialog = new BaseDataGridListDialog(mcontext, "临床科室分类", normalSortList, new BaseLeftGridViewDialog.ListDialogInter() {

            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                normalSortDialog.dismiss();
                normal_sort_txt.setText(normalSortList.get(position).getName());
                unitVo.setStandardName(normalSortList.get(position).getName());
                unitVo.setStandardCode(normalSortList.get(position).getCode() + "");
                unitVo.setDeptId(normalSortList.get(position).getId() + "");
                unitVo.setStandardOrderNo(normalSortList.get(position).getOrderNo());
                // The department's parent id is matched against the quick-unit ids to fill the
                // quick fields.
                setQuickTypeCheck(normalSortList.get(position).getParentId() + "");
            }
        });

        hosAreaDialog = new HosAreaDialog(mcontext, "选择分院", hosAreaList, (parent, view, position, id) -> {
            hosAreaDialog.dismiss();
            onSwitchBrach();//切换分院需要清空数据
            hos_area_txt.setText(hosAreaList.get(position).getDeptName());
            // The old department is cleared first, then the new branch id is set before the
            // reloads, because both requests send unitVo.getBranchId() as secondNodeId.
            unitVo.setBranchId(hosAreaList.get(position).getId() + "");
            getNormalSorClassify();
            getFastSorClassify();
        });

        unitClassLl.setOnClickListener(this);
        normalSortLl.setOnClickListener(this);
        ll_hos_area.setOnClickListener(this);
        et_name = findView(R.id.et_name);
        hos_area_txt = findView(R.id.hos_area_txt);
        normal_sort_txt = findView(R.id.normal_sort_txt);
        unit_class_txt = findView(R.id.unit_class_txt);
        confirmBtn = findView(R.id.confirm_btn);
        continueBtn = findView(R.id.continue_btn);

        if (isEditor()) {
            continueBtn.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        unitVo = new UnitVo();
        String branchName = getIntent().getStringExtra("branchName");
        String branchId = getIntent().getStringExtra("branchId");

        if (getIntent() != null && !AbStrUtil.isEmpty(getIntent().getStringExtra("branchName"))) {
            unitVo.setBranchName(branchName);
            unitVo.setBranchId(AbStrUtil.getNotNullInt(branchId) + "");
        }

        if (!isEditor()) {
            if (getIntent() != null && !AbStrUtil.isEmpty(getIntent().getStringExtra("branchName"))) {
                hos_area_txt.setText(branchName);
            }
        } else {//编辑
            unitVo = (UnitVo) getIntent().getExtras().getSerializable("unitVo");
            initData();
            // The progress dialog stays until the first response, since every response calls
            // dismissdialog.
            showUncacleBleProcessdialog(this);
            getFastSorClassify();
        }

        // All three loads run in both modes; in edit mode the quick-unit request is sent twice.
        getClassify();
        getNormalSorClassify();
        getFastSorClassify();
    }


    //切换分院后，本院的所有选项需要清空
    private void onSwitchBrach() {
        normal_sort_txt.setText("");
        unitVo.setStandardCode("");
        unitVo.setDeptId("");
        tab_tv.setText("");
    }

    private boolean isEditor() {
        // Edit mode is decided only by whether the "unitVo" extra exists, not by its value.
        return getIntent().hasExtra("unitVo");
    }


    // 获取单元分类
    private void getClassify() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this, GET_CLASSIFY_SUC, json, "inpatientArea/queryInpatientAreaType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取本院下的科室分类
    private void getFastSorClassify() {
        // Only this load shows the progress dialog; the other two loads rely on the one already
        // showing.
        showUncacleBleProcessdialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this, GET_FASTSORT_SUC, json, "dept/queryQuickAndFirstDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 编辑单元时，提交
    private void editorUnit() {
        showUncacleBleProcessdialog(this);
        unitVo.setComId(tools.getValue("hospital"));
        unitVo.setAddUser(tools.getValue("user_id"));
        try {
            // The whole UnitVo is serialized by Gson as the request body, and comId is written
            // again at top level. Adding and editing both post to the same path.
            JSONObject json = new JSONObject(TaskUtils.gson.toJson(unitVo));
            json.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this, SUBMIT_SUC, json, "inpatientArea/addOrUpdateForTmpAndDept");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取标准科室分类
    private void getNormalSorClassify() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this, GET_NORMALSORT_SUC, json, "dept/querySecondDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_btn:
                if (isComplete()) {
                    isContinue = true;
                    editorUnit();
                }
                break;

            case R.id.ll_hos_area:
                hosAreaDialog.show();
                break;
            case R.id.unit_class_ll:
                unitClassDialog.show();
                break;

            case R.id.normal_sort_ll:
                // The department row opens UnitCaculateClassyActivity for the current branch
                // instead of normalSortDialog; the choice comes back through onActivityResult.
                Intent intent = new Intent(mcontext, UnitCaculateClassyActivity.class);
                intent.putExtra("branchId", unitVo.getBranchId());
                startActivityForResult(intent, 281);
                break;

            case R.id.confirm_btn:
                if (isComplete()) {
                    isContinue = false;
                    editorUnit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the typed name, and the order number when present, into unitVo, then checks the
     * required fields. Each later failing check overwrites errStr, so only the last failure is
     * shown. For example, with the name empty and no department chosen, the toast reads
     * "请选择临床科室分类!". The unit type check tests for null only, whereas branch and department are
     * tested with AbStrUtil.isEmpty.
     */
    boolean isComplete() {
        boolean isComplete = true;
        unitVo.setUnitName(et_name.getText().toString());
        if (!AbStrUtil.isEmpty(orderNumTxt.getText().toString())) {
            unitVo.setOrderNo(orderNumTxt.getText().toString());
        }
        String errStr = "";
        if (unitVo.getUnitName().trim().length() < 1) {
            errStr = "请填写单元名称";
        }
        if (AbStrUtil.isEmpty(unitVo.getBranchId())) {
            errStr = "请选择院区!";
        }
        if (unitVo.getUnitType() == null) {
            errStr = "请选择单元分类!";
        }
        if (AbStrUtil.isEmpty(unitVo.getDeptId())) {
            errStr = "请选择临床科室分类!";
        }

        if (!AbStrUtil.isEmpty(errStr)) {
            ToastUtil.showMessage(errStr);
            isComplete = false;
        }
        return isComplete;
    }

    @Override
    public void onRequestSucesss(int threadid, JSONObject jsonObject) {
        // Every response closes the progress dialog, whichever request it answers.
        dismissdialog(hos_area_txt);
        switch (threadid) {
            case GET_CLASSIFY_SUC:
                UnitClassfyVo unitClassVo = (UnitClassfyVo) GsonUtils.JsonToObject(jsonObject.toString(), UnitClassfyVo.class);
                // Unit types are appended without clearing, unlike the other two lists.
                unitClassList.addAll(unitClassVo.getData());
                unitClassDialog.refesh();
                break;

            case GET_NORMALSORT_SUC:
                UnitClassfyVo normalSortVo = (UnitClassfyVo) GsonUtils.JsonToObject(jsonObject.toString(), UnitClassfyVo.class);
                // A branch switch loads again, so the new branch's list replaces the old one.
                normalSortList.clear();
                normalSortList.addAll(normalSortVo.getData());
                normalSortDialog.setList();
                break;

            case GET_FASTSORT_SUC:
                //这个是快速单元数据
                UnitClassifyVo classifyVo = TaskUtils.gson.fromJson(jsonObject.toString(), UnitClassifyVo.class);
                // The list is rebuilt from the not-related entries followed by the template
                // entries, and a null part is skipped. For example, 2 not-related and 3 template
                // entries give 5 items, with templates at indexes 2 to 4.
                fastSortList.clear();
                if (classifyVo.getData() != null) {
                    if (classifyVo.getData().getNotRelatedList() != null) {
                        fastSortList.addAll(classifyVo.getData().getNotRelatedList());
                    }

                    if (classifyVo.getData().getTemplateList() != null) {
                        fastSortList.addAll(classifyVo.getData().getTemplateList());
                    }
                }
                break;

            case SUBMIT_SUC://编辑单元完成返回
                // Clearing name and order lets the continue button add another unit; the pickers'
                // values stay in unitVo for the next submit.
                et_name.setText("");
                orderNumTxt.setText("");
                ToastUtil.showMessage(jsonObject.optString("msg"));
                EventManager.getInstance().notify("", "refresh_unit");
                // Continue keeps the screen open; confirm closes it.
                if (!isContinue)
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Ends as the index of the matched quick unit, or as fastSortList's size when nothing matched.
     */
    int checkPos = 0;

    //设置单元模板同步模板的位置

    private void setQuickTypeCheck(String parentagId) {
        // A linear scan compares each quick unit's id, as text, with the parent id. The first
        // match is marked checked and its code, order number and name are copied into unitVo, then
        // the scan stops. For example, with ids [5, 9] and parentagId "9", checkPos ends at 1.
        // With no match, or before the quick-unit list has loaded, the quick fields keep their
        // earlier values.
        checkPos = 0;
        //遍历所有快速单元
        for (UnitClassfyVo.DataBean dataBean : fastSortList) {
            //如果快速单元存在quickId = parentagId
            if (parentagId.equals(dataBean.getId() + "")) {
                dataBean.setChecked(true);
                unitVo.setQuickCode(dataBean.getCode());
                unitVo.setQuickOrderNo(dataBean.getOrderNo());
                unitVo.setQuickName((dataBean.getName()));
                // The label update is posted to the view's message queue instead of being set
                // directly.
                hos_area_txt.post(() -> {
                    tab_tv.setText(unitVo.getQuickName());
                });
                break;
            }
            checkPos++;
        }
    }

    /**
     * Fills the views from the UnitVo in edit mode; each null becomes the text from getNotNullStr.
     */
    private void initData() {
        hos_area_txt.setText(AbStrUtil.getNotNullStr(unitVo.getBranchName()));
        normal_sort_txt.setText(AbStrUtil.getNotNullStr(unitVo.getStandardName()));
        unit_class_txt.setText(AbStrUtil.getNotNullStr(unitVo.getTypeName()));
        et_name.setText(AbStrUtil.getNotNullStr(unitVo.getUnitName()));
        orderNumTxt.setText(AbStrUtil.getNotNullStr(unitVo.getOrderNo()));
        tab_tv.setText(AbStrUtil.getNotNullStr(unitVo.getQuickName()));
    }

    @Override
    public void onRequestErro(String erromsg) {
        dismissdialog(hos_area_txt);
    }

    @Override
    public void onRequestFail(int errCode) {
        dismissdialog(hos_area_txt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result carrying result code 279 and data is taken
        // as a department choice.
        if (data != null && resultCode == 279) {
            UnitClassfyVo.DataBean dataBean = (UnitClassfyVo.DataBean) data.getSerializableExtra("classData");
            normal_sort_txt.setText(dataBean.getName());
            unitVo.setStandardCode(dataBean.getCode());
            unitVo.setTemplateType("" + dataBean.getTemplateType());
            // The department's parent id is stored as the quick code first, and setQuickTypeCheck
            // below overwrites it with the matched quick unit's own code when one is found.
            unitVo.setQuickCode(dataBean.getParentId() + "");
            unitVo.setStandardName(dataBean.getName());
            unitVo.setStandardCode(dataBean.getCode() + "");
            unitVo.setDeptId(dataBean.getId() + "");
            unitVo.setStandardOrderNo(dataBean.getOrderNo());
            setQuickTypeCheck(dataBean.getParentId() + "");
        }
    }
}
