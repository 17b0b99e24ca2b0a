/*
 * Runs a unit-management screen that shows departments as an expandable tree and can swap it for a
 * flat search-result list. Subclasses load groups into datas. departlistAddWard then reshapes each
 * group's children into leaf rows and fills childList, which is the only pool the search box
 * filters. Each keystroke rebuilds autoList from childList and toggles which of the two lists is
 * visible. Row taps, delete buttons, the top-right button and the two editor dialogs all forward
 * to abstract hooks. onEdirtorSuc patches a renamed group in place and refreshes both lists.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建描述：单元的基类
 */

public abstract class BaseUnitSetActivity extends BaseCommonTopActivity implements RequestInterface {


    /**
     * Built over the same autoList instance, so clearing and refilling autoList followed by
     * notifyDataSetChanged is enough to refresh the search list.
     */
    ClassSwipAdapter unitAutoAdapter;
    ListView autoListView;
    /**
     * Top-level groups of the tree; DepartChooseListAdapter reads this list live, and editorDialog
     * treats its pos argument as an index into it.
     */
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();//科室列表
    public EditorDialog addDialog;
    /**
     * Search hits only; onSearchByKey empties and rebuilds it on every key change.
     */
    List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<>();//科室自动补充列表
    /**
     * Flattened leaf rows collected by departlistAddWard and setChidren; search reads this list,
     * not datas, so nothing matches until it has been filled.
     */
    List<NewDepartVos.DataBean.ChildrenBean> childList = new ArrayList<>();//可供搜索的科室子项列表
    DepartChooseListAdapter organizationAdapter;
    public ExpandableListView mRecyclerView;
    EditorDialog editorDialog;
    private LayoutInflater inflater;
    EditText search_edt;
    int deptId;
    /**
     * Current search text; starts empty so the tree is shown first.
     */
    String key = "";
    TextView indicationTxt;

    /**
     * Used for the top bar title and for both editor dialog titles.
     */
    public abstract String getChildTitle();

    public abstract void onAdd();

    @Override
    public int getLayoutId() {
        return R.layout.unit_set_lay;
    }


    @Override
    public void initBaseData() {
    }


    @Override
    public String getTopTitle() {
        return getChildTitle();
    }

    /**
     * Called once from initView to load the list.
     */
    public abstract void getListData();

    /**
     * Receives the text confirmed in addDialog.
     */
    public abstract void addData(String departName);

    @Override
    public void initView() {

        // Must be set before either adapter inflates rows.
        inflater = LayoutInflater.from(mcontext);
        // The right button only calls onAdd, so the subclass decides whether to show the public
        // addDialog.
        topView.showRightView(0);
        topView.setRigtext("添加单元");
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        mRecyclerView = findView(R.id.list);
        autoListView = findView(R.id.auto_list);
        unitAutoAdapter = new ClassSwipAdapter(mcontext, autoList);
        autoListView.setAdapter(unitAutoAdapter);
        autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes autoList directly, which matches the list the adapter was built
                // over.
                NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
                onSwipeButtonClick(bean);

            }
        });
        // The label is filled from getIndicatorName but stays hidden here.
        indicationTxt = findView(R.id.indication_txt);
        indicationTxt.setText(getIndicatorName());
        indicationTxt.setVisibility(View.GONE);
        organizationAdapter = new DepartChooseListAdapter();
        mRecyclerView.setAdapter(organizationAdapter);
        // On confirm, pos is looked up in datas, so whoever shows this dialog must pass a group
        // position; the group id reaches editor as a string.
        editorDialog = new EditorDialog(mcontext, getChildTitle() + "名称", new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int pos, String txt) {
                editor(txt, datas.get(pos).getId() + "");
            }
        });
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Loading starts before the search watcher is attached; with key still empty, an early
        // onSearchByKey just keeps the tree visible.
        getListData();//获取组织机构列表
        search_edt = findView(R.id.search_edt);
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the whole childList from scratch.
                key = s.toString();
                onSearchByKey();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addDialog = new EditorDialog(mcontext, "添加" + getChildTitle(), new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int pos, String txt) {
                addData(txt);
            }
        });
    }


    /**
     * Clearing first keeps results from piling up across keystrokes. A whitespace-only key counts
     * as empty and restores the tree. The match runs on name followed by wordName, lowercased, so
     * name 内科 with wordName 一病区 gives 内科一病区, and key 科一 matches across the join.
     */
    public void onSearchByKey() {

        //清空自动补充列表
        autoList.clear();
        if (key.toString().trim().length() > 0) {
            setVisble(1);
            for (NewDepartVos.DataBean.ChildrenBean bean : childList) {
                if ((bean.getName() + bean.getWordName()).toLowerCase().contains(key.toString().toLowerCase())) {
                    autoList.add(bean);
                }
            }
        } else {
            setVisble(0);
        }
        unitAutoAdapter.notifyDataSetChanged();
    }

    /**
     * Any positive value shows the search list; zero or below shows the tree, and exactly one of
     * the two is visible.
     */
    void setVisble(int showtype) {
        if (showtype > 0) {
            mRecyclerView.setVisibility(View.GONE);
            autoListView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            autoListView.setVisibility(View.GONE);
        }
    }

    /**
     * Posted so expansion runs on the UI thread after pending layout; it expands every group index
     * in datas as of when the runnable runs.
     */
    void expandListView() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < datas.size(); i++) {
                    mRecyclerView.expandGroup(i);
                }
            }
        });
    }

    /**
     * Appends data when s appears, ignoring case, in its name or inpatient area. It neither clears
     * autoList nor notifies the adapter, so the caller must do both.
     */
    public void onTextChange(String s, NewDepartVos.DataBean.ChildrenBean data) {
        boolean isTrue = false;
        if (data.getName().toLowerCase().contains(s.toLowerCase()) || data.getInpatientArea().toLowerCase().contains(s.toLowerCase())) {
            isTrue = true;
        }

        if (isTrue) {
            autoList.add(data);
        }
    }


    /**
     * childList is cleared first so repeated calls do not duplicate search entries. Each ward of a
     * group is appended as a level-1 row that copies the group's id and name, and the group is
     * marked as a parent. Any non-empty children list, ward rows included, is then flattened by
     * setChidren. A group with neither children nor wards gets one level-1 copy of itself as its
     * only child, which also goes into childList so search can find it.
     */
    protected void departlistAddWard() {

        childList.clear();
        for (NewDepartVos.DataBean.ChildrenBean bean : datas) {

            if (bean.getWards().size() > 0) {
                for (NewDepartVos.DataBean.ChildrenBean wordsVo : bean.getWards()) {

                    NewDepartVos.DataBean.ChildrenBean depart_words = getChildrenBean(bean, wordsVo);
                    depart_words.setLevel(1);
                    bean.getChildren().add(depart_words);
                }
                bean.setParent(true);
            }
            if (bean.getChildren().size() > 0) {
                List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
                setChidren(bean, list);
            } else if (bean.getChildren().size() == 0
                    && bean.getWards().size() == 0) {

                NewDepartVos.DataBean.ChildrenBean item = new NewDepartVos.DataBean.ChildrenBean();
                item.setName(bean.getName());
                item.setId(bean.getId());
                item.setState(bean.getState());
                item.setLevel(1);
                bean.getChildren().add(item);
                childList.add(item);
            }
        }
    }

    /**
     * A child with wards becomes one level-2 row per ward, carrying the child's id and name plus
     * the ward's data. A child without wards is kept itself at level 2. For example, child A with
     * wards W1 and W2 plus child B give [A/W1, A/W2, B]. The results are collected in a separate
     * list and swapped in afterwards because adding to bean.getChildren() while iterating it would
     * throw ConcurrentModificationException.
     */
    private void setChidren(NewDepartVos.DataBean.ChildrenBean bean, List<NewDepartVos.DataBean.ChildrenBean> list) {
        for (NewDepartVos.DataBean.ChildrenBean children : bean.getChildren()) {

            if (children.getWards().size() > 0) {
                for (NewDepartVos.DataBean.ChildrenBean wordsVo : children.getWards()) {

                    NewDepartVos.DataBean.ChildrenBean depart_words = getChildrenBean(children, wordsVo);
                    depart_words.setLevel(2);
                    list.add(depart_words);
                    childList.add(depart_words);

                }
            } else {
                children.setLevel(2);
                list.add(children);
                childList.add(children);
            }

        }
        bean.getChildren().clear();
        bean.getChildren().addAll(list);
    }

    /**
     * The id and name come from the department; wordDepartId, state and wordName come from the
     * ward (wordName from its inpatient area). Level is left for callers to set.
     */
    @NonNull
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean children, NewDepartVos.DataBean.ChildrenBean wordsVo) {
        NewDepartVos.DataBean.ChildrenBean depart_words = new NewDepartVos.DataBean.ChildrenBean();
        depart_words.setId(children.getId());
        depart_words.setName(children.getName());
        depart_words.setWordDepartId(wordsVo.getId());
        depart_words.setState(wordsVo.getState());
        depart_words.setWordName(wordsVo.getInpatientArea());
        return depart_words;
    }

    /**
     * hasExtra tests only the key, so a branchName extra present with a null value still wins and
     * yields null; otherwise the stored hospital_name value is used.
     */
    public String getIndicatorName() {

        return getIntent().hasExtra("branchName") ? getIntent().getStringExtra("branchName") : tools.getValue("hospital_name");
    }


    /**
     * Both failure paths only dismiss the progress dialog and leave the lists as they are.
     */
    @Override
    public void onRequestErro(String message) {
        dismissdialog(mRecyclerView);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(mRecyclerView);
    }

    public abstract void editor(String name, String id);

    /**
     * Only top-level groups in datas are searched, and only the first id match is changed.
     * Comparing string forms avoids unboxing the Integer id. Type 2 updates the inpatient area;
     * any other type updates the name. The tree is redrawn and the search re-run so the visible
     * list reflects the change.
     */
    public final void onEdirtorSuc(int type, Integer id, String name) {

        for (NewDepartVos.DataBean.ChildrenBean bean : datas) {
            if (("" + id).equals("" + bean.getId())) {
                if (type == 2) {
                    bean.setInpatientArea(name);
                } else {
                    bean.setName(name);

                }
                organizationAdapter.notifyDataSetChanged();
                onSearchByKey();
                break;
            }
        }

    }


    /**
     * Reads datas live; all ids are 0 and hasStableIds is false, so rows are identified by
     * position only.
     */
    public class DepartChooseListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(groupPosition).getChildren().size();
        }

        @Override
        public NewDepartVos.DataBean.ChildrenBean getGroup(int groupPosition) {
            return datas.get(groupPosition);
        }

        @Override
        public NewDepartVos.DataBean.ChildrenBean getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fivelist_item, null);
            }
            final NewDepartVos.DataBean.ChildrenBean bean = getGroup(groupPosition);
            TextView listtext = BaseViewHolder.get(convertView, R.id.listtext);
            listtext.setText(bean.getName());
            ImageView checkImg = BaseViewHolder.get(convertView, R.id.check_img);
            checkImg.setVisibility(View.VISIBLE);
            if (isExpanded) {
                checkImg.setImageResource(R.drawable.expand_true);
            } else checkImg.setImageResource(R.drawable.expand_false);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_dy_swip_lay, null);
            }
            final NewDepartVos.DataBean.ChildrenBean bean = getChild(groupPosition, childPosition);

            SwipeLayout swipe = BaseViewHolder.get(convertView, R.id.swipe);
            // Recycled rows may have been left swiped open, so each bind closes the swipe first.
            swipe.close(true);
            LinearLayout delete = BaseViewHolder.get(convertView, R.id.ll_swip_button);
            TextView openTxt = BaseViewHolder.get(convertView, R.id.buttonPanel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            TextView listtext = BaseViewHolder.get(convertView, R.id.txt);
            ImageView openImag = BaseViewHolder.get(convertView, R.id.buttonImg);

            // State 0 makes the button read 启用 (enable) with red text; any other state gives 禁用
            // (disable) with black text.
            if (bean.getState() == 0) {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                openTxt.setText("启用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.red));
            } else {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                openTxt.setText("禁用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
            }
            LinearLayout ll_main = BaseViewHolder.get(convertView, R.id.ll_main);
            ll_main.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.gray));
            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeButtonClick(bean);
                }
            });
            // The label joins the ward name and the department name through strContactStr with a
            // dash.
            String str = AbStrUtil.strContactStr(bean.getWordName(), "-", bean.getName());
            listtext.setText(str);
            listtext.setGravity(Gravity.CENTER_VERTICAL);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    /**
     * Binds autoList like ClassSwipAdapter, but labels rows by inpatient area instead of wordName
     * and leaves the text color unchanged; getItem returns null.
     */
    class UnitListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return autoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_dy_swip_lay, null);
            }
            final NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
            SwipeLayout swipe = BaseViewHolder.get(convertView, R.id.swipe);
            swipe.close(true);
            LinearLayout delete = BaseViewHolder.get(convertView, R.id.ll_swip_button);
            TextView openTxt = BaseViewHolder.get(convertView, R.id.buttonPanel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            TextView listtext = BaseViewHolder.get(convertView, R.id.txt);
            ImageView openImag = BaseViewHolder.get(convertView, R.id.buttonImg);

            if (bean.getState() == 0) {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                openTxt.setText("启用");
            } else {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                openTxt.setText("禁用");
            }

            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeButtonClick(bean);
                }
            });
            String str = AbStrUtil.strContactStr(autoList.get(position).getInpatientArea(), "-", autoList.get(position).getName());
            listtext.setText(str);
            listtext.setGravity(Gravity.CENTER_VERTICAL);

            return convertView;
        }
    }

    /**
     * Called for a text tap in either list and for an item click in the search list.
     */
    public abstract void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean bean);

    /**
     * Called from the swipe-revealed button in every row type.
     */
    protected abstract void onDeletUnit(NewDepartVos.DataBean.ChildrenBean bean);

    /**
     * setView indexes the outer autoList by position rather than the list given to the
     * constructor; initView passes that same autoList, so the two agree.
     */
    private class ClassSwipAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

        public ClassSwipAdapter(Context context, List list) {
            super(context, list);
        }

        /**
         * Supplies the row layout to DYSimpleAdapter; it is the same swipe layout the tree's child
         * rows use.
         */
        @Override
        public int getLayoutId() {
            return R.layout.common_dy_swip_lay;
        }

        @Override
        protected void setView(int position, final View convertView) {
            final NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
            SwipeLayout swipe = BaseViewHolder.get(convertView, R.id.swipe);
            swipe.close(true);
            LinearLayout delete = BaseViewHolder.get(convertView, R.id.ll_swip_button);
            TextView openTxt = BaseViewHolder.get(convertView, R.id.buttonPanel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            TextView listtext = BaseViewHolder.get(convertView, R.id.txt);
            ImageView openImag = BaseViewHolder.get(convertView, R.id.buttonImg);

            if (bean.getState() == 0) {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                openTxt.setText("启用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.red));
            } else {
                openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                openTxt.setText("禁用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
            }
            LinearLayout ll_main = BaseViewHolder.get(convertView, R.id.ll_main);
            ll_main.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.gray));
            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onSwipeButtonClick(bean);
                }
            });

            String str = AbStrUtil.strContactStr(bean.getWordName(), "-", bean.getName());
            listtext.setText(str);
            listtext.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    protected abstract SwipeBaseAdapter getAdapter();

}
