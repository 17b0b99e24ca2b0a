package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for magic-viewpager's ScaleInTransformer (not served): the centred page is full size
 * and its neighbours shrink towards MIN_SCALE as they move away, pivoting on the edge next to the
 * centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(p));
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(page.getWidth() * (1f - p) / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
