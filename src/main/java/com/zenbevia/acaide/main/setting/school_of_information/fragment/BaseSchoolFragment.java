/*
 * Shared base for the school information tabs. It inflates one common layout that holds a
 * pull-to-refresh list, and gives that list an empty view reading that there is no more data. It
 * then hands control to the subclass through viewCreated. Subclasses rely on mContext being set in
 * onAttach and listView being set before viewCreated runs, and they receive network results
 * through RequestInterface.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseSchoolFragment extends BaseFragment implements RequestInterface {
    Context mContext;
    PullToRefreshListView listView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_school_of_information_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView = view.findViewById(R.id.listView);
        TextView layout_empty = view.findViewById(R.id.layout_empty);
        layout_empty.setText("暂无更多数据!");
        listView.setEmptyView(layout_empty);
        // Called last so that subclasses can configure listView and its adapter straight away.
        viewCreated(view,savedInstanceState);
    }

    public abstract void viewCreated(View view, @Nullable Bundle savedInstanceState);
}
