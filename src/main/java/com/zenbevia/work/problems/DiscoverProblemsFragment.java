/*
 * Supplies the problem record and tools type to BaseDiscoverProblemsFragment; the record comes
 * from the "data" argument, or is an empty one when that argument is absent.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ProblemDataVo;

public class DiscoverProblemsFragment extends BaseDiscoverProblemsFragment {
    public static DiscoverProblemsFragment newInstance(ProblemDataVo vo) {
        DiscoverProblemsFragment fragment  = new DiscoverProblemsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ProblemDataVo  getProblemDataVo() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }
        return  problemDataVo;
    }

    @Override
    public int getToolsType() {
        // Reads the field that getProblemDataVo assigns. A nonzero tools type on the record wins;
        // otherwise postid 1 or 2 maps to 2 and any other value maps to 1, so postid 3 gives 1.
        if (problemDataVo.getToolsType() != 0)
            return problemDataVo.getToolsType();
        else {
            int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            return postid == 1 || postid == 2 ? 2 : 1;
        }
    }


}
