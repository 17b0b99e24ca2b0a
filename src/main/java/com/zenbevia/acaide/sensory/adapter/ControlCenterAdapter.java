/*
 * Adapts a list of JobListVo for CommonRecyclerAdapter, passing the context, data and row layout
 * id straight to the superclass.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class ControlCenterAdapter  extends CommonRecyclerAdapter<JobListVo> {

    public ControlCenterAdapter(Context context, List<JobListVo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CViewHolder holder, JobListVo item, int position) {


    }
}
