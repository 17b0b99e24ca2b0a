/*
 * A search screen that filters one of two candidate lists as the user types and hands the tapped
 * entry back to the caller under "seleted". If the launching intent carries a non-empty "data"
 * list, that list is filtered into list; otherwise the inherited childList is filtered into
 * autolist, matching on either name or wordName. initDate makes this choice once and binds the
 * matching adapter, and onTextChanged repeats the same test to pick which list and adapter to
 * refresh. An optional "str_list" of already chosen items caps the selection at four and rejects
 * duplicates.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.dialog.UnitAutoAdapter;
import com.zenbevia.dialog.UnitTypeAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

public class SearchCellActivity extends BaseCellActivity {

    CommonTopView commontopview;
    private EditText et_search;
    private ListView listView;
    private List<JobListVo> alllist;
    private List<JobListVo> sList;
    UnitTypeAdapter unitTypeAdapter;
    UnitAutoAdapter autoAdapter;
    private List<JobListVo> list;
    @Override
    public void initView() {
        et_search = findView(R.id.et_search);
        listView = findView(R.id.auto_list);
        commontopview = findView(R.id.commontopview);
        commontopview.init(this);


        // list is created only when extras exist; without them it stays null, and the null checks
        // in the click handler then fall through to autolist.
        if (getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            alllist = (List<JobListVo>) bundle.getSerializable("data");
            if (bundle.getSerializable("str_list")!=null) {
                sList = (List<JobListVo>) bundle.getSerializable("str_list");
            }
            list = new ArrayList<>();
            // The title is optional; an empty or missing one keeps the default.
            if (!AbStrUtil.isEmpty(bundle.getString("title")))
            commontopview.setTitle(bundle.getString("title"));
        }
        // The keyboard opens right away so the user can start typing.
        AbViewUtil.openVirtualKeyboard(this,et_search);

    }



    @Override
    public void initDate() {

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The list is shown before every change; onTextChanged may hide it again in the
                // same edit.
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same test as in initDate, so the list filtered here is the one whose adapter is
                // bound.
                if (alllist!=null &&alllist.size()>0) {
                    list.clear();
                    // Blank text only hides the list; matching is a case-insensitive substring
                    // test on the untrimmed text, so "ab " with a trailing space does not match
                    // "Abc".
                    if (s.toString().trim().length() > 0){
                        setVisble(1);
                        for (JobListVo jobListVo : alllist){
                            if(jobListVo.getName().toLowerCase().contains(s.toString().toLowerCase())){
                                list.add(jobListVo);
                            }
                        }
                    }else {
                        setVisble(0);
                    }
                    unitTypeAdapter.notifyDataSetChanged();
                } else {
                    autolist.clear();
                    if (s.toString().trim().length() > 0) {
                        setVisble(1);
                        for (NewDepartVos.DataBean.ChildrenBean childrenBean : childList) {
                            if (childrenBean.getName().toLowerCase().contains(s.toString().toLowerCase()) ||
                                    AbStrUtil.getNotNullStr(childrenBean.getWordName()).toLowerCase().contains(s.toString().toLowerCase())) {
                                autolist.add(childrenBean);
                            }

                        }
                    } else {
                        setVisble(0);
                    }
                    autoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });
        // The adapter is chosen once; the branch taken here must agree with the one in
        // onTextChanged.
        if (alllist != null && alllist. size()>0){
            unitTypeAdapter = new UnitTypeAdapter(mcontext,list);
            listView.setAdapter(unitTypeAdapter);
        }else {
            autoAdapter = new UnitAutoAdapter(mcontext, autolist);
            listView.setAdapter(autoAdapter);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //最多选择4个问题类别
            if (sList != null && sList.size()>=4){
                ToastUtil.showMessage("最多选择 4个问题类别！");
                return;
            }
            // The duplicate check runs only in "data" mode and relies on JobListVo.equals.
            if (sList != null && list != null && list.size()>0 && isrepeat( sList, list.get(position))){
                ToastUtil.showMessage("不能选择重复类别！");
                return;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // A non-empty list means "data" mode, and position indexes the filtered list the
            // adapter shows.
            if (list != null && list.size()>0){
                bundle.putSerializable("seleted", list.get(position));
            }else {
                bundle.putSerializable("seleted", autolist.get(position));
            }
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        });

    }


    /**
     * Linear scan that returns true on the first element equal to jobListVo.
     */
    public boolean isrepeat(List<JobListVo> list , JobListVo jobListVo){
        for (JobListVo jobListVo1 : list){
            if (jobListVo.equals(jobListVo1)){
                return true;
            }
        }

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_cell_activity;
    }

    /**
     * Any positive value shows the list; 0 or a negative value hides it.
     */
    void setVisble(int showtype) {
        if (showtype >0)
            listView.setVisibility(View.VISIBLE);
        else
            listView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
