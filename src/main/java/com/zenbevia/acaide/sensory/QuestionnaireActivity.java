/*
 * Shows a paged list of questionnaires for the stored user, split into two states by a radio group
 * that sets `finished` to 0 or 1. `onCreate` wires the tabs, pull-to-refresh and row clicks, and
 * each of these adjusts `PAGE` before calling `getData`. `getData` posts `userId`, `finished`,
 * `PAGE` and a page size of 10 under request code `SUCCUE`. `onRequestSucesss` then appends the
 * parsed rows to `mList`, refreshes the adapter and advances `PAGE`. Tapping a row opens its
 * questionnaire URL in `WebMainActivity`.
 */
package com.zenbevia.acaide.sensory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.bean.QuestionnaireMode;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file: com.zenbevia.acaide.sensory.QuestionnaireActivity
 */
public class QuestionnaireActivity extends BaseServerActivity {

    /**
     * Request code passed to `onComomReq` and matched in `onRequestSucesss` to recognise the
     * questionnaire list response.
     */
    public static final int SUCCUE = 1;

    private RadioGroup mRadioGroup;
    private PullToRefreshListView mListView;
    private String userId;
    /**
     * Current tab's filter, kept in a field so pull-down and pull-up requests reuse the tab the
     * user is on.
     */
    private int finished;

    /**
     * Next page to request. It starts at 1, rises after each successful load and goes back to 1 on
     * a tab change or pull-down.
     */
    int PAGE = 1;
    QuestionnaireAdapter adapter;
    /**
     * List owned by the activity and handed to the adapter once, so later changes only need
     * `notifyDataSetChanged`.
     */
    List<QuestionnaireMode> mList = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaire_activity);

        userId = tools.getValue("user_id");
        finished = 0;

        CommonTopView commonTopView = findView(R.id.commontopview);
        commonTopView.init(this);

        mListView = findView(R.id.listview);
        mListView.setEmptyView(findView(R.id.layout_empty));
        mRadioGroup = findView(R.id.rg_type);
        ImageView iv = findView(R.id.iv);
        TextView tv = findView(R.id.tv);
        tv.setText("亲，暂无数据！");
        iv.setImageResource(R.drawable.iv_kong);


        // Resetting `PAGE` to 1 makes the next response clear the list rather than append the
        // other tab's rows to the current ones.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.btn_to_participate_in:
                     finished = 0;
                     PAGE = 1;
                     getData(userId, finished);
                     break;
                case R.id.btn_been_submitted:
                     finished = 1;
                     PAGE = 1;
                     getData(userId, finished);
                     break;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1. Pull-up keeps `PAGE`, which already points at the
                // page after the last one loaded.
                PAGE = 1;
                getData(userId, finished);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(userId, finished);
            }
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {

            // Subtracts one from the clicked position, so the row reported as position 1 reads
            // `mList` index 0. Rows with no URL ignore the tap.
            if(AbStrUtil.isEmpty(mList.get(position-1).getWjUrl()))
                return;

            Intent intent=new Intent(QuestionnaireActivity.this, WebMainActivity.class);
            intent.putExtra("url", mList.get(position-1).getWjUrl());
            startActivity(intent);
        });


        // First load: tab 0, page 1.
        getData(userId, finished);
    }


    /**
     * Builds the request body from the fields. The row count of 10 is the same number
     * `onRequestSucesss` checks to decide whether more pages may exist.
     */
    private void getData(String userId, int finished){

        showCaclebleDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("finished", finished);
            jsonObject.put("page", PAGE);
            jsonObject.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The answer arrives later in `onRequestSucesss`, `onRequestErro` or `onRequestFail`.
        MainBizImpl.getInstance().onComomReq(this, SUCCUE, jsonObject, "wjxQuestionnaireRef/searchWjxQuestionnaire");
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        super.onRequestSucesss(code, jsonObject);
        switch (code) {
            case SUCCUE:
                mListView.onRefreshComplete();
                // The list is cleared only for page 1, so a pull-down replaces the rows while a
                // pull-up appends to them.
                if (PAGE == 1) mList.clear();

                List<QuestionnaireMode> list = GsonUtils.getList(jsonObject.optJSONObject("data").optJSONArray("rows").toString(), QuestionnaireMode.class);
                // A full page implies more may follow, so pull-up is enabled; a short page ends
                // paging. Example: page 1 returns 10 rows, giving BOTH with `PAGE` 2; page 2
                // returns 4, giving pull-down only.
                if (list != null && list.size() >= 10)
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                else
                    mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

                mList.addAll(list);
                // The adapter is built on the first response and afterwards only notified.
                if (adapter == null) {
                    adapter = new QuestionnaireAdapter(this, mList);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Incremented only on success, so a failed pull-up asks for the same page again.
                PAGE++;
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        super.onRequestErro(message);
        mListView.onRefreshComplete();

        // An error on page 1 empties the list, which shows the empty view; errors on later pages
        // keep the rows already loaded.
        if (PAGE == 1) mList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        // A failure only stops the refresh indicator and leaves `mList` and `PAGE` unchanged.
        mListView.onRefreshComplete();
    }

    /**
     * Binds each questionnaire's title, remark and add time into `questionnaire_item` rows.
     */
    class QuestionnaireAdapter extends DYSimpleAdapter<QuestionnaireMode> {

        public QuestionnaireAdapter(Context context, List<QuestionnaireMode> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            QuestionnaireMode questionnaireMode = list.get(position);

            TextView tvReleasrType = BaseViewHolder.get(convertView, R.id.tv_release_type);//标题
            TextView tvReleaseName = BaseViewHolder.get(convertView, R.id.tv_release_name);//内容
            TextView tvReleasrTime = BaseViewHolder.get(convertView, R.id.tv_release_time);//时间

            tvReleasrType.setText(questionnaireMode.getWjTitle());
            tvReleaseName.setText(questionnaireMode.getRemark());
            tvReleasrTime.setText(questionnaireMode.getAddTime());

        }

        @Override
        public int getLayoutId() {
            return R.layout.questionnaire_item;
        }
    }
}
