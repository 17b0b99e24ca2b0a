/*
 * Supervision-tools fragment that fills the parent class's listfragment with three child pages:
 * the hand-calculation page, the supervision page and the platform page. It reads toolsId and
 * toolsCode from its arguments and passes the task type and toolsId on to the two institute
 * fragments. It opens on the supervision page.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;
import android.view.View;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.base.BaseWorkFragment;
import com.zenbevia.gk.R;
import com.zenbevia.web.HandCaculateFragment;

/**
 * 督导工具
 */
public class ProductionReportFragment extends BaseWorkFragment {
    private PlatformInstituteFragment platformFragment;
    private SupervisionInstituteFragment supervisionFragment;

    /**
     * Passing the values as arguments rather than fields lets getFragmentList read them back when
     * the fragment is rebuilt.
     */
    public static ProductionReportFragment newInstance(int toolsId, String toolsCode) {
        ProductionReportFragment fragment = new ProductionReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putInt("toolsId", toolsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTaskType() {
        return 1;
    }

    @Override
    public void getFragmentList() {

        // Makes the hospital_caculate view visible, which is the step that differs from the
        // parent's layout.
        findView(R.id.hospital_caculate).setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }
        // Both institute fragments are built from this one bundle, which holds the task type 1 and
        // the toolsId (or -1 when it is absent).
        Bundle bundle = new Bundle();
        bundle.putInt("type", getTaskType());
        bundle.putInt("toolsId", toolsId);
        supervisionFragment = SupervisionInstituteFragment.newInstance(bundle);
        platformFragment = PlatformInstituteFragment.newInstance(bundle);
        // The order of these adds sets the page index: 0 is HandCaculateFragment, 1 is supervision
        // and 2 is platform.
        listfragment.add(new HandCaculateFragment());
        listfragment.add(supervisionFragment);
        listfragment.add(platformFragment);
    }


    @Override
    public void initChild() {
        super.initChild();
        // Runs after super.initChild(), and selects index 1, the supervision page added second in
        // getFragmentList.
        viewPager.setCurrentItem(1);
    }

}
