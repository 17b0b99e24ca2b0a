/*
 * Builds a ViewPager of the subclass's pages once and reuses that root view when the fragment's
 * view is created again. getFragmentList must fill listfragment before the adapter is set. The
 * offscreen limit equals the page count, so every page stays alive. initChild runs last for
 * subclass set-up.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of a tool's pages (getFragmentList); the hidden "hospital_caculate" header, shown by
 * subclasses that have a statistics page first, returns to that page.
 */
public abstract class BaseWorkFragment extends BaseFragment {

    public List<Fragment> listfragment = new ArrayList<>();
    public ViewPager viewPager;
    public int toolsId;
    public String toolsCode;

    public abstract int getTaskType();

    public abstract void getFragmentList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_work_fragment, container, false);
            viewPager = findView(R.id.work_fragment_pager);
            getFragmentList();
            // With no pages the limit is 0, which ViewPager raises to its minimum of 1.
            viewPager.setOffscreenPageLimit(listfragment.size());
            // Pages are nested in this fragment, so they go through the child fragment manager
            // rather than the activity's.
            viewPager.setAdapter(new SurroundFragemtsAdapter(getChildFragmentManager(), listfragment));
            findView(R.id.hospital_caculate).setOnClickListener(v -> viewPager.setCurrentItem(0));
            initChild();
        } else {
            // A parent that still holds the reused view would make re-adding it throw, so the view
            // is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void initChild() {
    }
}
