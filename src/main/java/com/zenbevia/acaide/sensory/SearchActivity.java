/*
 * Global search screen built on `BaseOrganizationActivity`'s list, adapter and request fields.
 * Pressing the keyboard search action with text sends a first-page search to
 * "qcCenter/findOrganInfoList". Pressing it with empty text clears the results shown. Two
 * underlined buttons pass the current search text as "name" to the dedicated organization and
 * personnel search screens.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.zenbevia.acaide.sensory.base.BaseOrganizationActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.TopSearchView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 搜索界面
 * */

public class SearchActivity extends BaseOrganizationActivity implements View.OnClickListener {

    Button personnelSearchTv;//全局搜索中的人员搜索

    Button organizationSearchTv;//全局搜索中的架构搜索

    TopSearchView search_top;//搜索框


    @Override
    public int getLayout() {
        return R.layout.search_activity;
    }

    @Override
    public void initView() {
        isData = false;
        listView = findView(R.id.search_lv);
        search_top = findView(R.id.search_top);
        listView.setEmptyView(findView(R.id.layout_empty));
        // Pull-to-refresh is off, so this list never asks for further pages itself.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        personnelSearchTv = findView(R.id.personnel_search_tv);
        organizationSearchTv = findView(R.id.organization_search_tv);
        organizationSearchTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        personnelSearchTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        organizationSearchTv.setOnClickListener(this);
        personnelSearchTv.setOnClickListener(this);
        search_top.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; any other action returns false so the default
            // handling still runs.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){//点击搜索按钮要做的事
                String str=v.getText().toString().trim();
                // An empty or blank query clears the results only when an adapter exists, so
                // before any search nothing happens.
                if(AbStrUtil.isEmpty(str)){
                    if (adapter != null) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Restarts at page 1 with the new query before `setBean` and the request run.
                    this.PAGE = 1;
                    this.searchStr = str;
                    setBean();
                    // Posting to the view defers the dialog and request until after the editor
                    // action callback has returned.
                    v.post(() -> {
                        showprocessdialog();
                        SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", SearchActivity.this);
                    });
                }
                return true;
            }
            return false;
        });
        // Registers this activity as the search view's dismiss listener; a click on `searchImg` is
        // handled in `onClick` and finishes the screen.
        search_top.setDissmisLisnter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchImg://返回
                finish();
                break;
            case R.id.organization_search_tv: {
                //传递参数到组织机构搜索界面
                Intent intent = new Intent();
                intent.putExtra("name", search_top.getText());
                intent.setClass(this, OrganizationSearchActivity.class);
                this.startActivity(intent);
            }
            break;
            case R.id.personnel_search_tv: {
                //传递人员搜索界面
                Intent intent = new Intent();
                intent.putExtra("name", search_top.getText());
                intent.setClass(this, PersonnelSearchActivity.class);
                this.startActivity(intent);
            }
            break;
        }
    }
}
