/*
 * Abstract base that fixes the layout to the base-info layout and gives empty bodies for view
 * setup, file choice and single-image add callbacks.
 */
package com.zenbevia.work.problems;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.gk.R;

public abstract class ProblemBaseInfoFragment extends BaseAddFileFragment {


    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_info_fragment;
    }

    @Override
    protected void onChooseSuc(String productName, String filepath) {

    }

    @Override
    public void AddImgFile(String key) {

    }

}
