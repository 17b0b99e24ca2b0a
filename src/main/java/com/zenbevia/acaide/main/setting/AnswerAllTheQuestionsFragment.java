/*
 * Shows a list of question-and-answer records through SupervisionAdapter, backed by a list that
 * initView creates empty. Pull-to-refresh is switched off. While the list has no items, an empty
 * layout with the no-answer image and message is shown in its place.
 */
package com.zenbevia.acaide.main.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AnswerAllTheQuestionsFragment extends BaseTableFragment {
    private PullToRefreshListView listView;
    private SupervisionAdapter adapter;
    private List<SupervisionBean> list;
    private ImageView imageView;
    private TextView textView;

    @Override
    public void initView() {
        list = new ArrayList<SupervisionBean>();
        listView = findView(R.id.gv);
        imageView = findView(R.id.iv);
        textView = findView(R.id.tv);
        imageView.setImageResource(R.drawable.no_answer);
        textView.setText("暂无有问必答记录!");
        // Whenever the adapter has no items, the list is hidden and this layout, holding the image
        // and text set above, is shown instead.
        listView.setEmptyView(findView(R.id.layout_empty));
        // DISABLED turns off both the pull-down and pull-up refresh gestures.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        adapter = new SupervisionAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.answerall_the_questions_fg;
    }
}
