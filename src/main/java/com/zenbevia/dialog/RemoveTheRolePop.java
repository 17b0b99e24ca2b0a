/*
 * Reuses the question-type details layout to show plain strings as a three-column staggered grid
 * of labels. The close icon dismisses the dialog. The string list is taken at construction and
 * bound once, in onCreate, so later changes to that list are not redrawn here.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class RemoveTheRolePop extends BaseDialog {
    private ImageView ivClose;
    private TextView tvComit;
    private RecyclerView recyclerView;
    private Adapter adapter;
    Context mcontext;
    private List<String> list;

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public RemoveTheRolePop(Context context, List<String> arrylist) {
        super(context);
        this.list = arrylist;
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_details_pop);
        ivClose = findView(R.id.iv_close);
        // tv_comit is looked up in the shared layout alongside the close icon and the grid.
        tvComit = findView(R.id.tv_comit);
        recyclerView = findView(R.id.recycleview);
        ivClose.setOnClickListener(v -> dismiss());
        adapter = new Adapter(mcontext, list, R.layout.item);
        // Vertical staggered grid with three columns. Each label goes into the column that
        // currently ends highest, so labels of different heights do not leave gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    class Adapter extends CommonRecyclerAdapter<String> {

        public Adapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CViewHolder holder, String item, int position) {
            TextView btnName = holder.getView(R.id.btn_name);
            btnName.setText(item);
        }
    }
}
