/*
 * Shows JobListVo entries as a two-column grid of labels, each holding the entry's answer sub-type
 * name. The close icon dismisses the dialog. The list is taken at construction and bound once, in
 * onCreate.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class QuestionTypeDetailsPop extends BaseDialog {
    private ImageView ivClose;
    private RecyclerView recyclerView;
    Context mcontext;
    private List<JobListVo> list;
    private Adapter adapter;

    /**
     * Keeps a reference to the caller's list, which is not used until the dialog is created.
     */
    public QuestionTypeDetailsPop(Context context, List<JobListVo> list) {
        super(context);
        this.list = list;
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_details_pop);
        ivClose = findView(R.id.iv_close);
        recyclerView = findView(R.id.recycleview);
        ivClose.setOnClickListener(v -> dismiss());
        // The adapter is built from the list given at construction. Each grid cell is inflated
        // from the item layout.
        adapter = new Adapter(mcontext, list, R.layout.item);
        // Two columns: for example, 5 entries fill 3 rows, and the last row holds one label.
        GridLayoutManager layoutManager = new GridLayoutManager(mcontext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    class Adapter extends CommonRecyclerAdapter<JobListVo> {

        public Adapter(Context context, List<JobListVo> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CViewHolder holder, JobListVo item, int position) {
            TextView btnName = holder.getView(R.id.btn_name);
            btnName.setText(item.getAnswerSubTypeName());
        }
    }
}
