/*
 * Lets the user pick up to four leaf categories from a two-level category list passed in the
 * launching intent, and returns the picks. initView reads the top-level list and any earlier
 * picks, and setAllList flattens them into allList, where each parent row is followed by its
 * children. setAdapter then wires three lists: the parent list on the left, the flattened list on
 * the right, and a horizontal strip of current picks. Tapping a parent scrolls the right list to
 * it, and scrolling the right list moves the parent highlight. The search screen and the delete
 * action on the strip feed back into the same strList and allList flags, and confirm returns
 * strList as "s_data".
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.acaide.main.setting.SearchCellActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CellAllTypeAdapter;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.adapter.RectclerTypeAdapter;
import com.zenbevia.adapter.SelectedAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 选择类别
 *
 */
public class SelectTypeActivity extends BaseActivity implements View.OnClickListener, CommonRecyclerAdapter.OnItemClickListener {
    /**
     * Request code used to start SearchCellActivity and to recognise its reply in
     * onActivityResult.
     */
    public static int REQUEST = 3;
    Button reset_btn;
    LinearLayout comfirm_btn;
    private CommonTopView commonView;
    private RecyclerView mRecyclerView, recyclerviewSon;
    private RectclerTypeAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    private CellAllTypeAdapter allAdapter;
    private RecyclerView mRecyclerViewSelected;
    SelectedAdapter adapter;
    /**
     * Top-level categories shown in the left list; initView replaces it with the intent's "data"
     * list.
     */
    List<JobListVo> glist = new ArrayList<>();//初始化数据源
    /**
     * Flattened rows for the right list: each entry of glist followed by its children, or by one
     * copy of itself if it has none.
     */
    List<JobListVo> allList = new ArrayList<>();//初始化数据源
    /**
     * True while the right list is dragging or settling, so that onScrolled only moves the left
     * highlight then.
     */
    private boolean isScrolled = false;
    private TextView tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_cell_activity);
        initView();
        // initView must run first: it fills glist, strList and allList and finds the views that
        // setAdapter binds to.
        initData();
    }

    private void initData() {
        // The adapters are built over the lists that initView already filled.
        setAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerviewSon, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new RectclerTypeAdapter(this, glist, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        adapter = new SelectedAdapter(this, strList, R.layout.selected_item, (item, position) -> {
            onDelete(item, position);
        });
        allAdapter = new CellAllTypeAdapter(this, allList, R.layout.layout_cell_item);
        recyclerviewSon.setLayoutManager(mLinearLayoutManager);
        recyclerviewSon.setAdapter(allAdapter);
        // Only rows with a non-empty parentId react to taps. The checkbox still shows the state
        // from before the tap, so a checked box means a removal and an unchecked box means an add.
        allAdapter.setOnItemClickListener((position, holder) -> {
            if (!AbStrUtil.isEmpty(allList.get(position).getParentId())) {
                CheckBox checkBox = holder.getView(R.id.cb_cell);
                if (!checkBox.isChecked()) {
                    // An unchecked row whose flag is already set is not added a second time.
                    if (!allList.get(position).isSelected()) {
                        strList.add(allList.get(position));
                    }
                } else {
                    strList.remove(allList.get(position));
                }
                // Caps the picks at four. With four picked, tapping a fifth row adds it (size 5),
                // then removes index 4, which is that same row, and shows the toast. The row's
                // flag and checkbox are left unchanged.
                if (strList.size() > 4) {
                    strList.remove(strList.size() - 1);
                    ToastUtil.showMessage("最多选择 4个问题类别！");
                } else {
                    adapter.setList(strList);
                    // Flips the row's flag to the opposite of the box's pre-tap state and redraws
                    // only that row.
                    allList.get(position).setSelected(!checkBox.isChecked());
                    allAdapter.notifyItemChanged(position);
                }


            }
        });
        mAdapter.setOnItemClickListener(this);
        recyclerviewSon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so any drag or fling counts as
                // scrolling.
                isScrolled = newState == 0 ? false : true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Picks the left position from the right list's visible range. If the last row is
                // visible, the last parent is chosen. If the top row is not 0, the code looks for
                // a parent with the same name as the top row; otherwise the first parent is
                // chosen.
                if (isScrolled) {
                    int top = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int bottom = mLinearLayoutManager.findLastVisibleItemPosition();
                    int pos = 0;
                    boolean isNotify = false;
                    if (bottom == allList.size() - 1) {
                        pos = glist.size() - 1;
                        isNotify = true;
                    } else if (top != 0) {
                        // Matches by name, so only a parent header row, or the copy of a childless
                        // parent, at the top finds a parent. Example: allList [A, a1, B, b1] with
                        // top=2 gives pos=1; with top=1 no name matches and the highlight stays
                        // where it was.
                        for (int i = 0; i < glist.size(); i++) {
                            if (allList.get(top).getName().equals(glist.get(i).getName())) {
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
        // The picked-categories strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewSelected.setLayoutManager(linearLayoutManager);
        mRecyclerViewSelected.setAdapter(adapter);
    }


    /**
     * The current picks, shown in the strip and returned on confirm; it starts empty unless the
     * intent supplies "s_data".
     */
    List<JobListVo> strList = new ArrayList<>();

    private void initView() {
        // Without extras, glist, allList and strList stay empty and both lists show nothing.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // When extras exist, "data" must be present, because setAllList iterates glist.
            glist = (List<JobListVo>) bundle.getSerializable("data");
            if (bundle.getSerializable("s_data") != null) {
                strList = (List<JobListVo>) bundle.getSerializable("s_data");
            }
            // Earlier picks must be known before flattening, because setAllList sets each row's
            // flag from them.
            setAllList(strList);
        }
        mRecyclerView = findView(R.id.recyclerview);
        recyclerviewSon = findView(R.id.recyclerview_son);
        mRecyclerViewSelected = findView(R.id.rlv_selected);
        mRecyclerViewSelected.setVisibility(View.VISIBLE);
        commonView = findView(R.id.commonView);
        reset_btn = findView(R.id.reset_btn);
        comfirm_btn = findView(R.id.comfirm_btn);
        tv_search = findView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        comfirm_btn.setOnClickListener(this);
        reset_btn.setOnClickListener(this);
        commonView.init(this);
        commonView.setTitle("选择问题类别");
    }


    /**
     * Flattens glist into allList and marks a row as selected when a row in sList has the same id.
     * Ids are compared as ints through getNotNullInt. Every parent's children list must be
     * non-null.
     */
    private void setAllList(List<JobListVo> sList) {
        for (JobListVo jobListVo : glist) {
            boolean isSeleted = false;
            allList.add(jobListVo);
            if (jobListVo.getChildren().size() <= 0) {
                for (JobListVo jobListVo1 : sList) {
                    if (AbStrUtil.getNotNullInt(jobListVo1.getId()) == AbStrUtil.getNotNullInt(jobListVo.getId())) {
                        isSeleted = true;
                        break;
                    }
                }
                // A childless parent gets a pickable copy whose parentId is its own id. Both
                // answer types are set to that id, and its flag comes from sList.
                JobListVo job = new JobListVo();
                job.setParentId(jobListVo.getId());
                job.set_id(jobListVo.get_id());
                job.setId(jobListVo.getId());
                job.setName(jobListVo.getName());
                job.setRemark(jobListVo.getRemark());
                job.setSelected(jobListVo.isSelected());
                job.setAnswerSubType(AbStrUtil.getNotNullInt(jobListVo.getId()));
                job.setAnswerType(AbStrUtil.getNotNullInt(jobListVo.getId()));
                job.setTaskNum(jobListVo.getTaskNum());
                job.setSelected(isSeleted);
                allList.add(job);
            } else {
                for (JobListVo jobListVo1 : jobListVo.getChildren()) {
                    for (JobListVo jobListVo2 : sList) {
                        if (AbStrUtil.getNotNullInt(jobListVo2.getId()) == AbStrUtil.getNotNullInt(jobListVo1.getId())) {
                            isSeleted = true;
                            break;
                        }
                    }
                    // For a child, answerSubType is its own id and answerType is its parent's id.
                    jobListVo1.setAnswerSubType(AbStrUtil.getNotNullInt(jobListVo1.getId()));
                    jobListVo1.setAnswerType(AbStrUtil.getNotNullInt(jobListVo1.getParentId()));
                    jobListVo1.setSelected(isSeleted);
                    allList.add(jobListVo1);
                    // Resets the flag so that one child's match does not carry over to the next
                    // child.
                    isSeleted = false;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns one item under "seleted". It is appended to the picks, and
        // every pickable row with an equal id is flagged and redrawn.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            JobListVo jobListVo = (JobListVo) data.getSerializableExtra("seleted");
            strList.add(jobListVo);
            adapter.setList(strList);
            for (int i = 0; i < allList.size(); i++) {
                if (!AbStrUtil.isEmpty(allList.get(i).getParentId()) && allList.get(i).getId().equals(jobListVo.getId())) {
                    allList.get(i).setSelected(true);
                    allAdapter.notifyItemChanged(i);
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                // Reset clears every row's flag and empties the picks.
                btnSelectAllList(false);
                break;
            case R.id.comfirm_btn:
                // Confirm refuses an empty selection with a toast; otherwise it returns strList
                // under "s_data" with RESULT_OK.
                if (strList.size() == 0) {
                    ToastUtil.showMessage("请选择问题类别！");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("s_data", (Serializable) strList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_search:
                Intent intent = new Intent(SelectTypeActivity.this, SearchCellActivity.class);
                Bundle bundle = new Bundle();
                // The search screen gets the current picks, a title and only the rows with a
                // non-null parentId from getChindList.
                bundle.putSerializable("str_list", (Serializable) strList);
                bundle.putString("title", "选择问题类别");
                bundle.putSerializable("data", (Serializable) getChindList(allList));
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST);
                break;
        }
    }

    /**
     * Removes by position in strList, then unchecks the first pickable row in allList with the same name.
     * Later rows with that name stay checked.
     */
    public void onDelete(JobListVo jobListVo, int position) {
        strList.remove(position);
        adapter.setList(strList);
        // i tracks the row's index in allList so that only that row is redrawn.
        int i = 0;
        for (JobListVo job : allList) {
            if (!AbStrUtil.isEmpty(job.getParentId()) && job.getName().equals(jobListVo.getName())) {
                job.setSelected(false);
                allAdapter.notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * 设置全部类别的选中状态并清空已选列表
     *
     * @param flage
     */
    public void btnSelectAllList(boolean flage) {
        // Sets the flag on every row, headers included, then empties the strip.
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setSelected(flage);
        }
        allAdapter.notifyDataSetChanged();
        strList.clear();
        adapter.setList(strList);
    }

    @Override
    public void onItemClick(int position, CViewHolder holder) {
        // 自定义移动的方法
        String name = glist.get(position).getName();
        for (int i = 0; i < allList.size(); i++) {
            // On a match, the right list scrolls to the parent's row and the left highlight moves
            // to the tapped position. If nothing matches, neither list changes.
            if (name == allList.get(i).getName()) {
                move(allAdapter, recyclerviewSon, i);
                mAdapter.setThisPosition(position);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Scrolls the list so that row n comes into view, only when 0 <= n < the adapter's item count;
     * other values show a toast and leave the list where it is.
     */
    private void move(CommonRecyclerAdapter adapter, RecyclerView recyclerView, int n) {

        //边界判断
        if (n >= 0 && n < adapter.getItemCount()) {
            // Stops any fling still in progress so that it does not carry the list past the jump.
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(n);
        } else {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取出所有子类别
     *
     * @param list
     * @return
     */
    public List<JobListVo> getChindList(List<JobListVo> list) {
        List<JobListVo> list1 = new ArrayList<>();
        for (JobListVo jobListVo : list) {
            if (jobListVo.getParentId() != null) {
                list1.add(jobListVo);
            }
        }
        return list1;
    }

}
