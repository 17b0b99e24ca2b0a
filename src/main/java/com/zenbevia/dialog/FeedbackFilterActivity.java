/*
 * Collects the user's filter choices for a report list and hands them back to the calling screen.
 * The caller passes a ComonFilterVo under the "data" extra. The screen fills its fields from that
 * object and writes each choice straight back into it: grid taps, the status dialog, date pickers,
 * the tool dialog, and the unit and question-type sub-screens. Those sub-screens report back
 * through onActivityResult. Question types are fetched from the server only the first time they
 * are needed. Confirm returns the same object as the RESULT_OK payload, and reset clears it in
 * place.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.FilterAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.WebDate;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填报筛选
 */

public class FeedbackFilterActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    GridView improveStateGv, timeFilterGv, checktypeGv;
    TextView resetBtn, comfirmBtn;
    TextView start_time, end_time;
    /**
     * Default labels for the status grid; setViews replaces them with the caller's getStatus2()
     * array when one is given.
     */
    String[] status = {"全部", "未上传", "待上传", "上传失败", "已上传"};
    String[] times = {"本月", "本季", "今年"};
    String[] checkTypes = {"全部", "抽查", "自查", "暗访"};
    /**
     * adapter1 drives the status grid, adapter2 the preset period grid and adapter3 the check-type
     * grid.
     */
    FilterAdapter adapter1, adapter2, adapter3;
    List<String> statusList;
    List<String> timeList, checkList;
    /**
     * The one filter object shared by every handler; it is read from the intent and returned on
     * confirm.
     */
    ComonFilterVo filterVo;

    /**
     * Every preset period is stored as yyyy-MM-dd strings built with this formatter.
     */
    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    //以上是筛选的选项
    LinearLayout supstatelay;
    Button supstate_txt;
    DatePickPop datePicDialog;

    private BaseDataListDialog statusDialog;
    /**
     * Units chosen on the unit screen; it is sent back to that screen as the current selection
     * when it is opened again.
     */
    List<WebDate> weblist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_filer_layout);
        setViews();
    }

    LinearLayout problemTypeLl;

    private void setViews() {
        // The caller has to supply a ComonFilterVo under "data"; nothing here checks for a missing
        // extra.
        filterVo = (ComonFilterVo) getIntent().getExtras().getSerializable("data");
        if (filterVo.getStatus2() != null) {
            status = filterVo.getStatus2();
        }
        // Question types chosen earlier seed sJobListVos, so the type screen opens with them
        // already ticked.
        if (filterVo.getAnswerTypeList() != null) {
            sJobListVos = filterVo.getAnswerTypeList();
        }
        ScrollView scrollView = findView(R.id.filer_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        deapartTxt = findView(R.id.deapartTxt);
        problemTypeTv = findView(R.id.problem_type_tv);
        tooltypeTxt = findView(R.id.tooltype_txt);
        tooltypeTxt.setOnClickListener(this);
        problemTypeLl = findView(R.id.problem_type_ll);
        tvCnname = findView(R.id.tv_cnname);
        tvCnname.setText(filterVo.getCnName());
        checktypeGv = findView(R.id.checktype_gv);

        improveTxt = findView(R.id.improve_txt);
        if (!AbStrUtil.isEmpty(filterVo.getStatusTxt())) {
            improveTxt.setText(filterVo.getStatusTxt());
        }
        CommonTopView titleView = findView(R.id.commontopview);
        titleView.init(this);
        supstate_txt = findView(R.id.supstate_txt);

        deapartTxt.setOnClickListener(this);
        supstatelay = findView(R.id.supstatelay);
        supstate_txt.setOnClickListener(this);
        problemTypeTv.setOnClickListener(this);
        // The flags from the filter object decide which sections appear: the tools row, the
        // upload-state grid (hidden when isWhhoh), the status-dialog row (only when isWhhoh and
        // not isStudus), and the problem-type row.
        findView(R.id.tools_lay).setVisibility(filterVo.isShowTools() ? View.VISIBLE : View.GONE);
        findView(R.id.upload_state_lay).setVisibility(filterVo.isWhhoh() ? View.GONE : View.VISIBLE);
        supstatelay.setVisibility(filterVo.isWhhoh() && !filterVo.isStudus() ? View.VISIBLE : View.GONE);
        problemTypeLl.setVisibility(filterVo.isWhhoh() ? View.VISIBLE : View.GONE);

        resetBtn = findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        start_time = findView(R.id.start_time);
        end_time = findView(R.id.end_time);
        start_time.setOnClickListener(this);
        start_time.setText(AbStrUtil.getNotNullStr(filterVo.getStartTime()));
        end_time.setOnClickListener(this);
        end_time.setText(AbStrUtil.getNotNullStr(filterVo.getEndTime()));
        improveStateGv = findView(R.id.improveStateGv);
        // A tap marks the grid cell and stores the position as pos1; the status dialog writes to
        // pos1 too.
        improveStateGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter1.setCheckPos(position);
            filterVo.setPos1(position);

        });


        checktypeGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter3.setCheckPos(position);
            filterVo.setCheckType(position * 10);
        });


        // Builds the dialog rows from the same labels as the status grid, with ids starting at 1
        // and not 0.
        List<BaseDataVo> supStatusList = new ArrayList<>();
        int indext = 0;
        for (String s : status) {
            indext++;
            BaseDataVo baseDataVo = new BaseDataVo();
            baseDataVo.setName(s);
            baseDataVo.setId(indext);
            supStatusList.add(baseDataVo);
        }

        statusDialog = new BaseDataListDialog(mcontext, "选择改进状态", supStatusList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {

                // Positions 1 and 2 choose a search tag instead of a status and clear pos1.
                // Position 0 clears both. Any higher position stores position minus two, so
                // position 4 gives pos1 = 2.
                if (position == 1) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("INFEC_DATA");
                } else if (position == 2) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("DEPT_DATA");
                } else {
                    filterVo.setPos1(position == 0 ? null : position - 2);
                    filterVo.setSearchTag(null);
                }
                // The button shows the label of the tapped row, whatever that row maps to.
                supstate_txt.setText(supStatusList.get(position).getName());
                statusDialog.dismiss();
            }


        });
        timeFilterGv = findView(R.id.timeFilterGv);
        timeFilterGv.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // The text fields are emptied because confirm only copies non-empty field text into
            // the filter; otherwise old typed dates would replace the preset range.
            start_time.setText("");
            end_time.setText("");
            adapter2.setCheckPos(position);
            Calendar cal = Calendar.getInstance();
            Date localTime = cal.getTime();
            filterVo.setPos2(position);
            switch (position) {
                case 0://本月
                    setDateCurMonth();
                    break;
                case 1://本季
                    String start = "" + dateFormater.format(DateUtil.getFirstDayOfQuarter(localTime));
                    String end = dateFormater.format(DateUtil.getLastDayOfQuarter(localTime));
                    filterVo.setStartTime(start);
                    filterVo.setEndTime(end);
                    break;
                case 2://今年
                    // Setting day 1 of the year, then the actual maximum day of the year (365 or
                    // 366), gives the first and last dates of the current year.
                    Calendar cal2 = Calendar.getInstance();
                    cal2.set(Calendar.DAY_OF_YEAR, 1);
                    cal2.getTime();
                    String year_start = "" + dateFormater.format(cal2.getTime());
                    cal2.set(Calendar.DAY_OF_YEAR, cal2.getActualMaximum(Calendar.DAY_OF_YEAR));
                    String year_end = dateFormater.format(cal2.getTime());
                    filterVo.setStartTime(year_start);
                    filterVo.setEndTime(year_end);
                    break;
                default:
                    break;
            }
        });

        // Arrays.asList is a fixed-size view over each label array, which the FilterAdapter
        // instances then display.
        statusList = Arrays.asList(status);
        timeList = Arrays.asList(times);
        checkList = Arrays.asList(checkTypes);
        adapter1 = new FilterAdapter(mcontext, statusList);
        adapter2 = new FilterAdapter(mcontext, timeList);
        adapter2.setCheckPos(filterVo.getPos2());
        adapter3 = new FilterAdapter(mcontext, checkList);
        // A stored check type of 0 leaves adapter3 at its own default position; higher values pick
        // position checkType / 10.
        if (filterVo.getCheckType() / 10 > 0) {
            adapter3.setCheckPos(filterVo.getCheckType() / 10);
        }

        improveStateGv.setAdapter(adapter1);
        timeFilterGv.setAdapter(adapter2);

        checktypeGv.setAdapter(adapter3);
        // A saved pos1 puts back both the dialog button label and the grid highlight, and it
        // indexes the dialog rows and the grid the same way.
        if (filterVo.getPos1() != null) {
            supstate_txt.setText(supStatusList.get(filterVo.getPos1()).getName());
        }
        if (filterVo.getPos1() != null) {
            adapter1.setCheckPos(filterVo.getPos1());
        }
        // The problem-type button shows a count of the selected types and stays blank when there
        // are none.
        problemTypeTv.setText(filterVo.getAnswerTypeList() != null && filterVo.getAnswerTypeList().size() > 0 ? "已选择" + filterVo.getAnswerTypeList().size() + "个类型" : "");

        if (filterVo.getWebDates() != null && filterVo.getWebDates().size() > 0) {
            // Three or fewer saved units show their names; more show a count instead, the same
            // rule setDeparts uses.
            deapartTxt.setText(filterVo.getWebDates().size() > 3 ? "已选择" + filterVo.getWebDates().size() + "个单元" : filterVo.getDepartNames());
            weblist = filterVo.getWebDates();
        }
        tooltypeTxt.setText(AbStrUtil.getNotNullStr(filterVo.getTaskTypeName()));
        // The name field is shown only when the stored post id is "1" or "2".
        if (tools.getValue("postid").equals("1") || tools.getValue("postid").equals("2")) {
            findView(R.id.view_cnname).setVisibility(View.VISIBLE);
            findView(R.id.ll_cnname).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Puts the current month's first and last day into the filter and clears the typed date
     * fields.
     */
    void setDateCurMonth() {
        Calendar cal = Calendar.getInstance();
        Date localTime = cal.getTime();
        start_time.setText("");
        filterVo.setStartTime("" + dateFormater.format(DateUtil.getFirstDayOfMonth(localTime)));
        end_time.setText("");
        filterVo.setEndTime(dateFormater.format(DateUtil.getLastDayOfMonth(localTime)));
    }


    /**
     * Stores the joined unit ids and names. The label shows the names for up to three units and a
     * count beyond that, so five units read as a five-unit count.
     */
    public void setDeparts(List<WebDate> list, String names, String ids) {
        filterVo.setDepartIds(ids);
        filterVo.setDepartNames(names);
        if (list.size() <= 3) {
            deapartTxt.setText(names);
        } else
            deapartTxt.setText("已选择" + list.size() + "个单元");
    }

    public void setAreas(String ids) {
        filterVo.setAreaIds(ids);
    }

    Button deapartTxt;
    Button problemTypeTv;
    Button tooltypeTxt;
    TextView improveTxt;
    EditText tvCnname;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deapartTxt:
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", false);
                // Passes the current selection so the unit screen can show it as chosen; 0x110 is
                // the request code that onActivityResult checks for.
                if (weblist != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isSeleted", (Serializable) weblist);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 0x110);
                break;
            case R.id.tooltype_txt:
                // Builds four tool rows with ids 0 to 3. Id 0 stands for all tools and is turned
                // into an empty task type id when picked.
                List<BaseDataVo> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    BaseDataVo baseDataVo = new BaseDataVo();
                    switch (i) {
                        case 0:
                            baseDataVo.setId(0);
                            baseDataVo.setName("全部");
                            break;
                        case 1:
                            baseDataVo.setId(1);
                            baseDataVo.setName("手卫生依从观察-WHO通用");
                            break;
                        case 2:
                            baseDataVo.setId(2);
                            baseDataVo.setName("手卫生依从观察-供应室");
                            break;
                        case 3:
                            baseDataVo.setId(3);
                            baseDataVo.setName("手卫生依从观察-实验室");
                            break;
                        default:
                            break;
                    }
                    list.add(baseDataVo);
                }
                showTools(list);
                break;
            case R.id.supstate_txt:
                statusDialog.show();
                break;
            case R.id.problem_type_tv:
                // Uses the cached type list if it has been loaded. Otherwise it shows a progress
                // dialog and asks the server, and the type screen opens from onRequestSucesss.
                if (jobListVos.size() > 0) {
                    showQuestionTypePop(sJobListVos, jobListVos);
                } else {
                    showprocessdialog(this);
                    HospitalServer.getQuestionTypeData(this);
                }
                break;

            case R.id.start_time://选择开始时间
                //为了防止和上面的日期筛选条件同时生效,屏蔽掉它
                timeFilterGv.setSelection(-1);
                showDatePicDialog(start_time);

                break;
            case R.id.end_time://结束时间
                timeFilterGv.setSelection(-1);
                showDatePicDialog(end_time);
                break;
            case R.id.resetBtn://重置
                //恢复默认点击选项
                adapter1.setCheckPos(0);
                adapter2.setCheckPos(-1);
                filterVo.setPos2(-1);
                tooltypeTxt.setText("");
                filterVo.setTaskTypeId("");
                filterVo.setTaskTypeName("");
                filterVo.setPos1(null);
                adapter3.setCheckPos(0);
                deapartTxt.setText("");
                supstate_txt.setText("");
                tvCnname.setText("");
                problemTypeTv.setText("");
                filterVo.setDepartIds("");
                filterVo.setAreaIds("");
                deapartTxt.setOnClickListener(this);
                filterVo.setCheckType(0);
                filterVo.setTaskTypeId("");
                filterVo.setAnswerType(null);
                filterVo.setAnswerSubType(null);
                filterVo.setCnName("");
                // The unit and type lists are cleared in place and set back on the filter, so the
                // filter holds empty lists, not null, after a reset.
                if (weblist != null) {
                    weblist.clear();
                }
                if (sJobListVos != null) {
                    sJobListVos.clear();
                }
                filterVo.setWebDates(weblist);
                filterVo.setAnswerTypeList(sJobListVos);
                //重置开始和结束时间
                resetTime();
                break;
            case R.id.comfirmBtn://确定
                // Only non-empty typed dates override the filter. When the fields are blank, the
                // start and end set by a preset period stay as they are.
                if (start_time.getText().toString().trim().length() > 0) {
                    filterVo.setStartTime(start_time.getText().toString());
                }
                if (end_time.getText().toString().trim().length() > 0) {
                    filterVo.setEndTime(end_time.getText().toString());
                }
                filterVo.setCnName(tvCnname.getText().toString().trim());
                Intent intent2 = new Intent();
                Bundle bundle = new Bundle();
                // Returns the same filter object the screen was started with, now holding every
                // change, under the "data" key.
                bundle.putSerializable("data", filterVo);
                intent2.putExtras(bundle);
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
    }

    ToolsTypeDialog toolsTypeDialog;

    /**
     * Builds the tool dialog on the first call and reuses it on later calls, so its list and
     * callbacks come from that first call.
     */
    public void showTools(List<BaseDataVo> toolList) {
        if (toolsTypeDialog == null) {
            toolsTypeDialog = new ToolsTypeDialog(mcontext, toolList, new BaseLeftListDialog.ListDialogInter() {
                @Override
                public void onComfirm() {
                    // Joins the checked names with a trailing comma and appends their ids with no
                    // separator, so ids 1 and 3 give "13".
                    String names = "";
                    String ids = "";
                    for (BaseDataVo baseDataVo : toolList) {
                        if (baseDataVo.isChecked()) {
                            names += baseDataVo.getName() + ",";
                            ids += baseDataVo.getId();
                        }
                    }
                    tooltypeTxt.setText(names);
                    filterVo.setTaskTypeId(ids);
                    filterVo.setTaskTypeName(names);
                }

                @Override
                public void onItemClick(int position) {
                    // Toggles the row. If it is now checked, that row alone becomes the task type
                    // shown and stored, and the dialog closes either way.
                    toolList.get(position).setChecked(!toolList.get(position).isChecked());
                    if (toolList.get(position).isChecked()) {
                        BaseDataVo baseDataVo = toolList.get(position);
                        tooltypeTxt.setText(baseDataVo.getName());
                        filterVo.setTaskTypeId(baseDataVo.getId() == 0 ? "" : baseDataVo.getId() + "");
                        filterVo.setTaskTypeName(baseDataVo.getName());
                    }
                    toolsTypeDialog.refesh();
                    toolsTypeDialog.dismiss();
                }


            });
        }
        toolsTypeDialog.show();
    }

    /**
     * Left-side list dialog for tool types. Each row shows the item's name in common_dy_text,
     * under its own title.
     */
    class ToolsTypeDialog extends BaseLeftListDialog<BaseDataVo> {

        public ToolsTypeDialog(Context context, List<BaseDataVo> list, ListDialogInter listDialogInter) {
            super(context, list, listDialogInter);
        }

        @Override
        protected void intUi() {
            titleTv.setText("选择工具");
        }

        @Override
        protected void getAdapterView(int position, View convertView) {
            TextView txt = BaseViewHolder.get(convertView, R.id.txt);
            txt.setText(list.get(position).getName());
        }

        @Override
        protected int getItemLayout() {
            return R.layout.common_dy_text;
        }
    }

    void resetTime() {
        start_time.setText("");
        filterVo.setStartTime("");
        end_time.setText("");
        filterVo.setEndTime("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type screen returns the chosen types under "s_data"; they replace sJobListVos and
        // the filter's answer type list.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == RESULT_OK) {
            sJobListVos = (List<JobListVo>) data.getExtras().getSerializable("s_data");
            problemTypeTv.setText("已选择" + sJobListVos.size() + "个类型");
            filterVo.setAnswerTypeList(sJobListVos);
        } else if (requestCode == 0x110 && resultCode == RESULT_OK) {
            // The unit screen returns its rows under "radio_unit_list". They are turned into
            // WebDate entries, stored on the filter, and then joined into id and name strings.
            List<NewDepartVos.DataBean.ChildrenBean> childrenBean = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            weblist = toJson(childrenBean, data.getBooleanExtra("isRadio", false));
            filterVo.setWebDates(weblist);
            onMutiChooseUnit(weblist);
        }

    }

    /**
     * Joins three comma-separated strings in one pass and leaves out the comma after the last
     * item: units A and B give ids "a,b" and names "wardA-A,wardB-B". The ward-department ids
     * become the area ids and the unit ids become the depart ids.
     */
    public void onMutiChooseUnit(List<WebDate> list) {
        String names = "";
        String ids = "";
        String departIds = "";
        for (int i = 0; i < list.size(); i++) {
            WebDate vos = list.get(i);
            if (i == list.size() - 1) {
                ids = ids + vos.getWardDepartId();
                names = names + vos.getWardName() + "-" + vos.getName();
                departIds = departIds + vos.getId();
            } else {
                ids = ids + vos.getWardDepartId() + ",";
                names = names + vos.getWardName() + "-" + vos.getName() + ",";
                departIds = departIds + vos.getId() + ",";
            }
        }
        setAreas(ids);
        setDeparts(list, names, departIds);
    }

    private List<JobListVo> jobListVos = new ArrayList<>();
    private List<JobListVo> sJobListVos = new ArrayList<>();

    public void showQuestionTypePop(List<JobListVo> sJobListVo, List<JobListVo> jobListVo) {
        Intent intent = new Intent(this, SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) jobListVo);
        bundle.putSerializable("s_data", (Serializable) sJobListVo);
        bundle.putBoolean("isAll", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        switch (code) {
            case 7829367:
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                jobListVos = (List<JobListVo>) GsonUtils.getList(jsonArray.toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos);
                break;
            default:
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


    /**
     * Keeps a row when it is marked selected (1) and has a ward-department id. In radio mode it
     * keeps every row. Ids are turned into strings by concatenation, so a null id becomes "null".
     */
    public List<WebDate> toJson(List<NewDepartVos.DataBean.ChildrenBean> childrenBean, boolean isRadio) {
        List<WebDate> list = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean bean : childrenBean
                ) {
            if ((bean.isSelected() == 1 && bean.getWordDepartId() != null) || isRadio) {
                WebDate webDate = new WebDate();
                webDate.setId(bean.getId() + "");
                webDate.setName(bean.getName());
                webDate.setWardDepartId(bean.getWordDepartId() + "");
                webDate.setWardName(bean.getWordName());
                list.add(webDate);
            }
        }
        return list;
    }


    /**
     * The picker is created once with an empty callback. Each call passes its own callback, which
     * writes the date into the field that was tapped and clears the preset period so both cannot
     * be in force at once.
     */
    private void showDatePicDialog(TextView textView) {
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, new DatePickPop.DateChoose() {

                @Override
                public void onChoosedate(String date) {
                }
            });
        }
        datePicDialog.showDate(new DatePickPop.DateChoose() {

            @Override
            public void onChoosedate(String date) {
                adapter2.setCheckPos(-1);
                filterVo.setPos2(-1);
                textView.setText(date);
            }
        });

    }


}
