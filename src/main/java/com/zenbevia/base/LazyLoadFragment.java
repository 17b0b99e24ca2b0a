package com.zenbevia.base;

import android.view.View;

/**
 * Fragment of a pager that loads its data only when its page becomes visible.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /** Visible unless a pager says otherwise. */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public abstract View initView();

    public abstract void initData();

    protected abstract void lazyLoad();
}
