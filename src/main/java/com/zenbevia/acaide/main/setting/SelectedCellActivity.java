/*
 * Shows units in two linked lists: a left list of departments (departlist) and a right flat list
 * (allList) where each department row is followed by its children, both tagged with an F_type
 * equal to the department's index. initView reads the launch extras and binds views, and initDate
 * builds both adapters, preselects rows and links the lists by scrolling. In radio mode, tapping a
 * unit returns it at once. Otherwise taps and the header check box flip selection flags on the
 * shared beans and keep a running count in num. Confirm then returns allList or posts the selected
 * units to the server, finishing on success.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CellAllAdapter;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.adapter.RecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.AddUnitVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.WebDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择单元
 */
public class SelectedCellActivity extends BaseCellActivity implements View.OnClickListener, RequestInterface, CommonRecyclerAdapter.OnItemClickListener {

    /**
     * Left list adapter over departlist; its highlighted position follows the right list as it
     * scrolls.
     */
    private RecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView recyclerviewSon;
    private CellAllAdapter allAdapter;
    /**
     * Right list; getALL adds the departlist beans themselves and their children, so a selection
     * flag set here is set on those same beans.
     */
    List<NewDepartVos.DataBean.ChildrenBean> allList = new ArrayList<>();
    LinearLayout comfirm_btn;
    Button reset_btn;
    private CommonTopView commonView;
    /**
     * Gate for the header check box listener: the item click handler clears it while it syncs the
     * header check box, so the sync cannot select or clear every row, then sets it back to true.
     */
    private boolean moveAll = true;
    boolean is_all;
    /**
     * Single-pick mode; it is true when the "is_radio" extra is absent.
     */
    boolean isRadio;
    private TextView tv_selet_num, tv_search;
    /**
     * True while the right list is dragging or flinging, so only those scrolls move the left
     * highlight.
     */
    private boolean isScrolled = false;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Request code for SearchCellActivity, matched in onActivityResult.
     */
    private static int REQUEST = 3;
    String comId, branchId;
    /**
     * Set once the user changes a selection; back() then asks for confirmation instead of closing.
     */
    boolean isShowBack = false;
    int selectPostId;
    /**
     * Request code passed to the server call and matched in onRequestSucesss.
     */
    private static final int ADD_MANAGER_UNIT = 2307;//添加管理单元

    /**
     * Number of selected leaf rows (rows with no children), shown as "已选择N个单元"; the click handler
     * changes it by steps and btnSelectAllList recounts it.
     */
    int num = 0;

    @Override
    public void initView() {
        comId = getIntent().getStringExtra("comId");
        selectPostId = getIntent().getIntExtra("selectPostId", 0);
        branchId = getIntent().getStringExtra("branchId");
        is_all = getIntent().getBooleanExtra("is_all", false);
        isRadio = getIntent().getBooleanExtra("is_radio", true);
        mRecyclerView = findView(R.id.recyclerview);
        recyclerviewSon = findView(R.id.recyclerview_son);
        commonView = findView(R.id.commonView);
        reset_btn = findView(R.id.reset_btn);
        tv_selet_num = findView(R.id.tv_selet_num);
        comfirm_btn = findView(R.id.comfirm_btn);
        tv_search = findView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        commonView.setLeftClick(this);

        // In multi-select mode the header check box selects or clears every row, but only once
        // allList has rows and its adapter exists. The reset row is shown only in this mode.
        if (!isRadio) {
            commonView.setRightCheckBox((buttonView, isChecked) -> {
                if (moveAll && allList != null && allList.size() > 0 && allAdapter != null) {
                    isShowBack = true;
                    btnSelectAllList(isChecked);
                }
            });
            findView(R.id.ll_reset).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.ll_reset).setVisibility(View.GONE);
        }
        reset_btn.setOnClickListener(this);
        comfirm_btn.setOnClickListener(this);
        AbViewUtil.colseVirtualKeyboard(this);
    }

    /**
     * 全选 或者全空
     */
    public void btnSelectAllList(boolean flage) {

        // Only leaf rows are counted, and only when selecting. For example, groups with 3 and 2
        // children give num 5, while clearing leaves num at 0 and hides the label.
        num = 0;
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setSelected(flage ? 1 : 0);
            if (flage && allList.get(i).getChildren().isEmpty()) {
                num++;
            }
        }

        allAdapter.notifyDataSetChanged();
        tv_selet_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv_selet_num.setText("已选择" + num + "个单元");

    }

    @Override
    public void initDate() {
        // setAdapter creates mAdapter before initEvent attaches the click listener to it.
        setAdapter();

        initEvent();
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerviewSon, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.selected_cell_activity;
    }


    /**
     * 设置adapter
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // In radio mode with history, a "最近常用的" placeholder goes first in the left list; getALL
        // skips it when it flattens departlist.
        if (isRadio && historyList.size() > 0) {
            departlist.add(0, getInitData());

        }
        mAdapter = new RecyclerAdapter(this, departlist, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        setSonAdapter();

    }


    public void setSonAdapter() {
        if (isRadio && historyList.size() > 0) {
            // The matching header row and the history beans come first in the right list, ahead of
            // the department rows.
            allList.add(getInitData());
            try {
                allList.addAll(historyList);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        // Every row is preselected only when the stored haveManagerDept is 2 and is_all is true; a
        // missing value counts as 0.
        getALL(AbStrUtil.isEmpty(tools.getValue("haveManagerDept")) ? 0 : Integer.valueOf(tools.getValue("haveManagerDept")), is_all);

        // Rows the caller already chose arrive as the "isSeleted" list and are flagged before the
        // adapter is built.
        if (getIntent().getExtras().getSerializable("isSeleted") != null) {
            List<WebDate> isSeletedlist = (List<WebDate>) getIntent().getExtras().getSerializable("isSeleted");
            initWebAdapter(isSeletedlist);
        }

        // Runs after getALL and initWebAdapter so the group rows reflect their preselected units.
        initAdapter();

        mLinearLayoutManager = new LinearLayoutManager(this);

        allAdapter = new CellAllAdapter(this, allList, R.layout.layout_cell_item, isRadio);
        recyclerviewSon.setLayoutManager(mLinearLayoutManager);
        recyclerviewSon.setAdapter(allAdapter);

        allAdapter.setOnItemClickListener((position, holder) -> {

            if (!isRadio) {
                CheckBox checkBox = holder.getView(R.id.cb_cell);

                // A group row was tapped. Its new state is the opposite of the check box's current
                // state, and it applies to the group row and all its children.
                if (!allList.get(position).getChildren().isEmpty()) {
                    int size = allList.get(position).getChildren().size();

                    // getALL puts the children right after their group row, so the range
                    // position..position+size covers the group. For example, position 4 with 3
                    // children covers rows 4 to 7.
                    for (int i = position; i <= position + size; i++) {
                        if (allList.get(i).getChildren().isEmpty()) {
                            // num changes only for leaf rows whose flag actually flips. Turning on
                            // a group of 3 with 1 already selected adds 2.
                            if (!checkBox.isChecked()) {
                                if (allList.get(i).isSelected() == 0) {
                                    num++;
                                }
                            } else {
                                if (allList.get(i).isSelected() == 1) {
                                    num--;
                                }
                            }
                        }
                        allList.get(i).setSelected(!checkBox.isChecked() ? 1 : 0);
                        allAdapter.notifyItemChanged(i);

                    }

                } else {

                    // A unit row was tapped. Flip it, then recompute the flag of its group's row.
                    int F_TYPE = allList.get(position).getF_type();
                    int index = -1;
                    int isALL = 0;

                    //子类
                    allList.get(position).setSelected(!checkBox.isChecked() ? 1 : 0);
                    if (!checkBox.isChecked()) {
                        num++;
                    } else {
                        num--;
                    }
                    // Within the same F_type, the row with pId > 0 is recorded as index. Rows with
                    // pId <= 0 set isALL: 1 while all are selected, 0 at the first unselected one.
                    // The group row precedes its children, so index is found before that break.
                    for (int i = 0; i < allList.size(); i++) {
                        if (F_TYPE == allList.get(i).getF_type()) {

                            if (allList.get(i).getPId() <= 0 || F_TYPE != allList.get(i).getF_type()) {
                                if (allList.get(i).isSelected() == 0) {  //子类
                                    isALL = 0;
                                    break;
                                } else {
                                    isALL = 1;
                                }
                            } else {
                                index = i;
                            }

                        }
                    }
                    allList.get(index).setSelected(isALL);
                    allAdapter.notifyItemChanged(index);
                    allAdapter.notifyItemChanged(position);


                }
                // Sync the header check box: it is unchecked if any row is unselected.
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).isSelected() == 0) {
                        moveAll = false;
                        commonView.setRightCheckBoxFalse(false);
                        break;
                    }
                }

                // moveAll is still true only when no unselected row was found.
                if (moveAll) {
                    commonView.setRightCheckBoxFalse(true);
                    moveAll = false;
                }
                moveAll = true;
                isShowBack = true;
                tv_selet_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                tv_selet_num.setText("已选择" + num + "个单元");

            } else {
                // In radio mode, group rows and the "最近常用的" header cannot be picked.
                if (allList.get(position).getChildren().size() > 0 || allList.get(position).getName().contains("最近常用的")) {
                    return;
                }
                NewDepartVos.DataBean.ChildrenBean bean = allList.get(position);
                // setResult returns this bean and finishes; the pick is then cached for the recent
                // list.
                setResult(bean);
                saveUnitCacheByModule(bean);
            }


        });
        recyclerviewSon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle state.
                isScrolled = newState != 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolled) {
                    int top = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int bottom = mLinearLayoutManager.findLastVisibleItemPosition();
                    int pos = 0;
                    boolean isNotify = false;
                    // Three cases: if the last row is visible, highlight the last department; if
                    // the top row's name matches a department, highlight it; if the top row is row
                    // 0, highlight the first. A child row at the top leaves the highlight
                    // unchanged.
                    if (bottom == allList.size() - 1) {
                        pos = departlist.size() - 1;
                        isNotify = true;
                    } else if (top != 0) {
                        for (int i = 0; i < departlist.size(); i++) {
                            if (allList.get(top).getName().equals(departlist.get(i).getName())) {
                                pos = i;
                                isNotify = true;
                                break;
                            }
                        }
                    } else {
                        pos = 0;
                        isNotify = true;
                    }
                    if (isNotify) {
                        move(mAdapter, mRecyclerView, pos);
                        mAdapter.setThisPosition(pos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * 获取初始化最近常用的
     */
    public NewDepartVos.DataBean.ChildrenBean getInitData() {
        // Placeholder header row. Its positive pId keeps getSeletedList from returning it, and its
        // name is what getALL and the radio click check.
        NewDepartVos.DataBean.ChildrenBean childrenBean = new NewDepartVos.DataBean.ChildrenBean();
        childrenBean.setName("最近常用的");
        childrenBean.setPId(110);
        return childrenBean;
    }


    /**
     * 设置WebAdapter
     */
    public void initWebAdapter(List<WebDate> webDateList) {
        // A row is flagged only when both id and wordDepartId match. Null bean ids compare as -1,
        // so a row with id null and wordDepartId 5 is matched as (-1, 5).
        for (WebDate webDate : webDateList) {
            for (NewDepartVos.DataBean.ChildrenBean childrenBean : allList) {
                int id = childrenBean.getId() == null ? -1 : childrenBean.getId();
                int i = childrenBean.getWordDepartId() == null ? -1 : childrenBean.getWordDepartId();

                if (AbStrUtil.getNotNullInt(webDate.getId()) == id && i == AbStrUtil.getNotNullInt(webDate.getWardDepartId())) {
                    childrenBean.setSelected(1);

                }
            }
        }

    }

    /**
     * For each selected unit row (pId <= 0), sets its group row (pId > 0, same F_type) to 1 if
     * every unit row of that F_type is selected, else 0.
     */
    public void initAdapter() {
        int index = -1;
        int isALL = 0;

        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getPId() <= 0 && allList.get(i).isSelected() == 1) {
                int F_TYPE = allList.get(i).getF_type();

                for (int i1 = 0; i1 < allList.size(); i1++) {
                    if (F_TYPE == allList.get(i1).getF_type()) {

                        if (allList.get(i1).getPId() <= 0 || F_TYPE != allList.get(i1).getF_type()) {
                            if (allList.get(i1).isSelected() == 0) {  //子类
                                isALL = 0;
                                break;
                            } else {
                                isALL = 1;
                            }
                        } else {
                            index = i1;
                        }

                    }
                }
                if (index != -1) {

                    allList.get(index).setSelected(isALL);
                }
            }
        }

    }


    /**
     * Builds an addManagerUnit request from the company, branch, post and stored user id and shows
     * a blocking progress dialog until a callback dismisses it.
     */
    private void onAddManagerUnit(List<NewDepartVos.DataBean.ChildrenBean> childrenBean) {

        AddUnitVo addVo = new AddUnitVo();
        addVo.setComId(comId + "");
        addVo.setSelectPostId(selectPostId);
        addVo.setOperUser(tools.getValue("user_id") + "");
        addVo.setBranchId(branchId);
        showUncacleBleProcessdialog(this);

        try {
            // Each unit sends its id as deptId, its wordDepartId as id, and its level.
            for (NewDepartVos.DataBean.ChildrenBean child : childrenBean) {
                AddUnitVo.UnitListBean bean = new AddUnitVo.UnitListBean();
                bean.setDeptId(child.getId());
                bean.setId(child.getWordDepartId());
                bean.setDeptLevel(child.getLevel());
                addVo.getUnitList().add(bean);
            }
            // The Gson string is re-parsed into a JSONObject for onComomReq; the reply arrives in
            // onRequestSucesss, onRequestErro or onRequestFail.
            String str = TaskUtils.gson.toJson(addVo);
            JSONObject job = new JSONObject(str);
            MainBizImpl.getInstance().onComomReq(this, this, ADD_MANAGER_UNIT, job, "inpatientArea/addManagerUnit");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Flattens departlist into allList: each department row is followed by its children, and all
     * of them take F_type = the department's index in departlist.
     */
    public void getALL(int haveManagerDept, boolean isAll) {

        for (int i = 0; i < departlist.size(); i++) {
            // Only index 0 is skipped, and only when it is the "最近常用" placeholder.
            if (!departlist.get(0).getName().contains("最近常用") || i != 0) {
                NewDepartVos.DataBean.ChildrenBean bean = departlist.get(i);
                bean.setF_type(i);
                if (haveManagerDept == 2 ? isAll : false) {
                    bean.setSelected(1);
                }
                allList.add(bean);

                if (departlist.get(i).getChildren() != null) {
                    for (int ii = 0; ii < departlist.get(i).getChildren().size(); ii++) {
                        NewDepartVos.DataBean.ChildrenBean childrenBean = departlist.get(i).getChildren().get(ii);
                        childrenBean.setF_type(i);
                        if (haveManagerDept == 2 ? isAll : false) {
                            childrenBean.setSelected(1);
                        }

                        allList.add(childrenBean);
                    }
                }
            }
        }
    }


    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns a one-item list under "radio_unit_list", the same key confirm uses, with isRadio set
     * true.
     */
    public void setResult(NewDepartVos.DataBean.ChildrenBean childrenBean) {

        List<NewDepartVos.DataBean.ChildrenBean> radio_unit_list = new ArrayList<>();
        radio_unit_list.add(childrenBean);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("radio_unit_list", (Serializable) radio_unit_list);
        bundle.putBoolean("isRadio", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();


    }

    //滚动列表
    private void move(CommonRecyclerAdapter adapter, RecyclerView recyclerView, int n) {
        // Out-of-range positions only show a toast and do not scroll.
        if (n < 0 || n >= adapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(n);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.reset_btn:

                // Clears the header check box and every row; num becomes 0, which hides the count
                // label.
                commonView.setRightCheckBoxFalse(false);
                btnSelectAllList(false);
                break;
            case R.id.comfirm_btn:
                // Without branchId or comId there is no server call. The whole allList is
                // returned, selected or not and group rows included, without the isRadio flag.
                if (AbStrUtil.isEmpty(branchId) || AbStrUtil.isEmpty(comId)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("radio_unit_list", (Serializable) allList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise only the selected unit rows are sent; an empty selection shows a
                    // toast and stays on screen.
                    List<NewDepartVos.DataBean.ChildrenBean> setedList = getSeletedList();
                    if (setedList.size() <= 0) {
                        ToastUtil.showMessage("请选择单元！");
                        return;
                    }
                    onAddManagerUnit(getSeletedList());

                }

                break;
            case R.id.tv_search:
                // The search screen gets the department data; its pick comes back through
                // onActivityResult.
                Intent intent = new Intent(this, SearchCellActivity.class);
                intent.putExtra("new_depart_data", getDeparts());
                startActivityForResult(intent, REQUEST);


                break;
        }
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        finish();
    }


    /**
     * Closes at once if nothing was changed; otherwise asks the user to confirm discarding the
     * selection.
     */
    public void back() {
        if (!isShowBack) {
            finish();
        } else {
            showDialog("确认放弃选择", "取消", "确定");
        }
    }

    @Override
    public void onBackPressed() {

        back();

    }

    /**
     * 获取选中的单元
     */
    private List<NewDepartVos.DataBean.ChildrenBean> getSeletedList() {
        // Keeps rows flagged 1 with pId <= 0, so group rows and the placeholder are left out.
        List<NewDepartVos.DataBean.ChildrenBean> childrenBeanList = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean childrenBean : allList) {
            if (childrenBean.isSelected() == 1 && childrenBean.getPId() <= 0) {
                childrenBeanList.add(childrenBean);
            }
        }
        return childrenBeanList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In radio mode the searched bean is returned directly; otherwise every row with the same
        // wordDepartId is flagged and scrolled into view.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            NewDepartVos.DataBean.ChildrenBean serializableExtra = (NewDepartVos.DataBean.ChildrenBean) data.getSerializableExtra("seleted");
            if (isRadio) {
                setResult(serializableExtra);
            } else {

                for (int i = 0; i < allList.size(); i++) {
                    // Both ids pass through String.valueOf, so a null id becomes the text "null"
                    // before it is compared.
                    if (AbStrUtil.getNotNullInt(String.valueOf(allList.get(i).getWordDepartId())) == AbStrUtil.getNotNullInt(String.valueOf(serializableExtra.getWordDepartId()))) {
                        allList.get(i).setSelected(1);
                        move(allAdapter, recyclerviewSon, i);
                        allAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @NonNull
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean childrenDepart, NewDepartVos.DataBean.ChildrenBean wordsVo) {
        NewDepartVos.DataBean.ChildrenBean depart_words = new NewDepartVos.DataBean.ChildrenBean();
        depart_words.setId(childrenDepart.getId());
        depart_words.setName(childrenDepart.getName());
        depart_words.setWordDepartId(wordsVo.getId());
        depart_words.setWordName(wordsVo.getInpatientArea());
        depart_words.setFullTimeCount(childrenDepart.getFullTimeCount());
        depart_words.setPartTimeCount(childrenDepart.getPartTimeCount());
        return depart_words;
    }

    @Override
    public void onItemClick(int position, CViewHolder holder) {
        String name = departlist.get(position).getName();
        for (int i = 0; i < allList.size(); i++) {
            if (name == allList.get(i).getName()) {

                move(allAdapter, recyclerviewSon, i);
                mAdapter.setThisPosition(position);
                mAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject succdata) {
        // The dialog is closed on every outcome; only a successful addManagerUnit returns
        // RESULT_OK and closes the screen.
        dismissdialog(recyclerviewSon);

        switch (code) {
            case ADD_MANAGER_UNIT://添加管理单元
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    @Override
    public void onRequestErro(String message) {
        // On error or failure only the dialog closes, so the screen stays open with its selection
        // intact.
        dismissdialog(recyclerviewSon);

    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(recyclerviewSon);

    }
}
