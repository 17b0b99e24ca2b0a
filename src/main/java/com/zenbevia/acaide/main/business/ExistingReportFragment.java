/*
 * Shows a paged list of summary reports for one tool, filtered by a period the user picks in two
 * spinners: a period kind (month, quarter or year) and a concrete period of that kind. setData
 * fills the period lists and sets the starting month filter, and it runs before initChildView
 * issues the first request. getData sends the filter object plus searchType, searchVal, toolId and
 * page to the report search endpoint. onGetDataSuc hands a response to setSupervisionData, which
 * appends its rows. Tapping a row opens either a local detail screen or a web page, and an
 * "add_listdata" event from EventManager reloads the list from page 1.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.report.ReportDetatilsActivty;
import com.zenbevia.adapter.ExistingReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.vo.SummaryReportBean;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现有报告fragment
 */

public class ExistingReportFragment extends BasepulltorefreshFragment<SummaryReportBean> implements RequestInterface {
    /**
     * The searchType codes. The type spinner takes its codes from wholeArr ("1" year, "2" quarter,
     * "3" month); YEARLY and QUARTERLY are read by spSpecific's switch, MONTHLY is the starting searchType.
     */
    public static final int YEARLY = 1; //年度
    public static final int QUARTERLY = 2;//季度
    public static final int MONTHLY = 3;//月度
    /**
     * Spinner contents. wholeArr holds the period kinds in the order month, quarter, year, so
     * spinner positions 0, 1 and 2 map to codes "3", "2" and "1". The other three lists are
     * ordered newest first and are filled once by setData.
     */
    List<SpinnerBean> wholeArr = new ArrayList<>();
    List<SpinnerBean> yearArr = new ArrayList<>();
    List<SpinnerBean> seasonArr = new ArrayList<>();
    List<SpinnerBean> monthArr = new ArrayList<>();

    NiceSpinner spType; //年度/季度/月度
    NiceSpinner spSpecific; //具体值
    /**
     * Kept as a string and parsed back to an int by spSpecific's listener. It must name the list
     * currently attached to spSpecific, because that listener picks which list to index from this
     * value.
     */
    String  searchType; //类型 1-年度  2-季度 3-月度
    /**
     * Code of the chosen period, taken from a SpinnerBean type: the year alone, the year followed
     * by the quarter digit, or the year followed by the unpadded month number.
     */
    String searchVal; //具体取值
    /**
     * Read from the arguments, -1 when absent, and sent as toolId with every search request.
     */
    public int toolsId;
    String toolsCode;
    private ExistingReportAdapter adapter;
    private ComonFilterVo filterVo;
    private EventManager.OnNotifyListener onNotifyListener;


    /**
     * create instance
     */
    public static ExistingReportFragment newInstance(int toolsId, String toolCode) {
        ExistingReportFragment fragment = new ExistingReportFragment();
        Bundle bundle = new Bundle();
        // The keys must match the ones read back in initChildView.
        bundle.putString("toolsCode", toolCode);
        bundle.putInt("toolsId", toolsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.existing_report_fragment;

    }


    @Override
    protected void initChildView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");

        }
        filterVo = new ComonFilterVo();
        spType = findView(R.id.sp_type);
        spSpecific = findView(R.id.sp_specific);
        setEmpertyTxt("您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n如已执行，数据将在半小时后生成报告");
        setEmpertyIv(R.drawable.no_data_smple);
        // The sample link works only when the host activity is a HandHygieneActivity, because of
        // the cast below.
        setSmlepeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HandHygieneActivity) getActivity()).startSmple(1);
            }
        });
        // setData must run before the first getListData below, because it sets the searchType and
        // searchVal that getData sends.
        setData();
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // The refreshable list counts its pull-to-refresh header as position 0, so the first
            // report sits at position 1 and is read from index 0.
            SummaryReportBean bean = dataBeanList.get(position - 1);
            if (bean.getIsShowApp().equals("0"))//如果需要显示app本地样式
            {
                Intent intent = new Intent(getActivity(), ReportDetatilsActivty.class);
                intent.putExtra("title", bean.getRptTitle());
                getActivity().startActivityForResult(intent, 273);
            } else {
                // Any other isShowApp value opens the web view, but only when h5Url is non-empty.
                // An empty h5Url makes the tap do nothing.
                Intent intent2 = new Intent(getActivity(), WebMainActivity.class);
                if (!AbStrUtil.isEmpty(bean.getH5Url())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("title", bean.getRptTitle());
                    params.put("isArch", bean.getIsArch());
                    params.put("h5Url", bean.getH5Url());
                    params.put("indexLibId", bean.getIndexLibId() + "");
                    params.put("indexLibName", bean.getIndexLibName() + "");
                    params.put("isSign", tools.getValue_int("isSign") + "");
                    // The row's fields travel as query parameters on the page URL built from
                    // WebUrl.EXISTING_REPORT. isSign is read from tools, not from the row.
                    intent2.putExtra("url", AbStrUtil.getUrl(WebUrl.EXISTING_REPORT, params, false));
                    getActivity().startActivityForResult(intent2, 273);
                }
            }

        });
        adapter = new ExistingReportAdapter(getActivity(), dataBeanList);
        listView.setAdapter(adapter);
        // The reload for "add_listdata" is posted to the list view, so the page reset, the
        // clearing and the new request run on the list's thread rather than the caller's.
        onNotifyListener = (object, eventTag) -> {
            switch (eventTag) {
                case "update_one_listdata":
                    upDateSingleData();
                    break;
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;

            }
        };
        // The listener stays registered for the fragment's whole life, and onDestroy removes this
        // same instance.
        EventManager.getInstance().registerListener(onNotifyListener);
        page = 1;
        getListData();
    }
    //设置日期选择
    private void setData() {
        // Builds the period lists from the current date, newest first. Example with current month
        // 5: monthArr holds months 5 down to 1 of the current year only. GetQuarterByDate(5) gives
        // 2, so seasonArr starts with quarters 2 and 1 of this year, followed by quarters 4 to 1
        // of each earlier year. yearArr runs from this year down to 2018, the last year above
        // 2017.
        Calendar lastDate = Calendar.getInstance();
        int year = lastDate.get(Calendar.YEAR);
        int month = lastDate.get(Calendar.MONTH) + 1;
        wholeArr.add(new SpinnerBean("3", "按月度"));
        wholeArr.add(new SpinnerBean("2", "按季度"));
        wholeArr.add(new SpinnerBean("1", "按年度"));
        for (int k = year; k > 2017; k--) {
            int count = 0;
            if (k == year) {
                count = GetQuarterByDate(month);
            } else {
                count = 4;
            }
            for (int i = count; i > 0; i--) {
                // Each code joins the year and the quarter number with no separator.
                seasonArr.add(new SpinnerBean("" + k + i, k + "年第" + i + "季度"));
            }
        }
        for (int k = year; k > 2017; k--) {
            yearArr.add(new SpinnerBean("" + k, k + "年"));
        }
        for (int i = month; i > 0; i--) {
            // Month numbers are not zero padded, so months 1 to 9 add one digit after the year
            // while months 10 to 12 add two.
            monthArr.add(new SpinnerBean("" + year + i, year + "年" + i + "月"));
        }
        spType.setGravity(Gravity.CENTER_HORIZONTAL);
        spType.attachDataSource(wholeArr);
        spSpecific.setGravity(Gravity.CENTER_HORIZONTAL);
        spSpecific.attachDataSource(monthArr);
        // Switching kind resets searchVal to the newest entry of the new list and swaps
        // spSpecific's data. searchType is then updated from the same position, and page 1 is
        // requested again.
        spType.addOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 1:
                    searchVal = seasonArr.get(0).type;
                    spSpecific.attachDataSource(seasonArr);
                    break;

                case 2:
                    searchVal = yearArr.get(0).type;
                    spSpecific.attachDataSource(yearArr);
                    break;
                default:
                    searchVal = monthArr.get(0).type;
                    spSpecific.attachDataSource(monthArr);
                    break;
            }
            spSpecific.dismissDropDown();
            searchType = wholeArr.get(position).type;
            page = 1;
            getData();

        });
        spSpecific.addOnItemClickListener((parent, view, position, id) -> {
            // searchType decides which list the position indexes, so it has to match the list that
            // the type spinner last attached.
            switch (AbStrUtil.getNotNullInt(searchType)) {
                case YEARLY:
                    searchVal = yearArr.get(position).type;
                    break;

                case QUARTERLY:
                    searchVal = seasonArr.get(position).type;
                    break;
                default:
                    searchVal = monthArr.get(position).type;
                    break;
            }
            page = 1;
            getData();
        });
        // The starting state matches the lists attached above: month kind and the current month.
        searchType = MONTHLY + "";
        searchVal = monthArr.get(0).type;
    }

    public interface FragmentInteraction {
        void process();
    }


    @Override
    public void addLoacl() {
    }


    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    private void upDateSingleData() {

    }

    @Override
    protected void getListData() {
        getData();
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }


    /**
     * 筛选
     */

    public void onFilterConfirm(ComonFilterVo vo) {
        // Replaces the filter and restarts from page 1 with an emptied list. refreshData, by
        // contrast, keeps the current page and rows.
        filterVo = vo;
        page = 1;
        dataBeanList.clear();
        getListData();

    }

    public void refreshData(ComonFilterVo vo) {
        filterVo = vo;
        getListData();
    }

    public void firstData() {

        getData();

    }

    /**
     * Gson serializes the current filter into the JSON body first, and the period and paging
     * fields are put on top of it, replacing any filter field with the same name. The progress
     * dialog shown here is closed in the success, error and failure callbacks.
     */
    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject job = null;
        try {
            job = new JSONObject(TaskUtils.gson.toJson(filterVo));

            job.put("searchType", searchType);
            job.put("searchVal", searchVal);
            job.put("toolId", toolsId);
            job.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, job, "report/searchSummaryReport");

    }

    /**
     * 获取数据
     */



    protected void setSupervisionData(JSONObject jsonObject) {
        // Parses the response's data array into beans. Ten or more rows enable pull-up for the
        // next page; for example, 7 rows leave only pull-down on.
        List<SummaryReportBean> summaryReportBeans = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), SummaryReportBean.class);
        if (summaryReportBeans.size() >= 10)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Rows are appended, so callers that start over clear dataBeanList first, as
        // onFilterConfirm and the add_listdata handler do.
        dataBeanList.addAll(summaryReportBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        setSupervisionData(jsonObject);
    }

    @Override
    public void onRefreshAdapter() {
        dataBeanList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        super.onRequestSucesss(requestCode, jsonObject);
        dismissdialog();
        switch (requestCode) {
            // A response with this request code goes to setDeletRes after the dialog is closed.
            case 131168:
                setDeletRes();
                break;
        }
    }

    @Override
    public void onRequestErro(String string) {
        super.onRequestErro(string);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int arg0) {
        super.onRequestFail(arg0);
        dismissdialog();
    }

    /**
     * 获取季度
     *
     * @return
     */
    public int GetQuarterByDate(int m) {
        // Maps a 1-based month to its quarter: 1 to 3 give 1, 4 to 6 give 2, 7 to 9 give 3. Every
        // other value, including numbers outside 1 to 12, gives 4; for example, 8 gives 3.
        int quarter = 1;
        if (m >= 1 && m <= 3) {
            quarter = 1;
        } else if (m >= 4 && m <= 6) {
            quarter = 2;
        } else if (m >= 7 && m <= 9) {
            quarter = 3;
        } else {
            quarter = 4;
        }
        return quarter;
    }

    protected void setDeletRes() {

    }

}
