/*
 * Sets up the saved-collections list screen. Pull-to-refresh is disabled, and the list's empty
 * view shows a "no collections" image and message. The adapter is bound to a new empty list that
 * this class never fills, so the empty view is what appears.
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

public class MyCollectionFragment extends BaseTableFragment {
    private List<SupervisionBean> list;
    private PullToRefreshListView listView;
    private SupervisionAdapter adapter;
    private ImageView imageView;
    private TextView textView;
    @Override
    public void initView() {
        list = new ArrayList<>();
        listView = findView(R.id.lv);
        imageView = findView(R.id.iv);
        textView = findView(R.id.tv);
        // The shared empty-state layout's image and text are set to the collection wording.
        imageView.setImageResource(R.drawable.no_collection);
        textView.setText("暂无收藏记录!");
        // setEmptyView shows this layout whenever the adapter has no rows.
        listView.setEmptyView(findView(R.id.layout_empty));
        // DISABLED turns off the pull gesture at both ends of the list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        adapter = new SupervisionAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_collection_fg;
    }
}
