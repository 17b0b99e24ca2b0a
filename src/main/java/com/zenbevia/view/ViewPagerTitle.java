/*
 * Builds a horizontal row of equal-width title TextViews and keeps it in step with a ViewPager.
 * initData rebuilds the titles, moves the page listener from any earlier pager to the given one,
 * and highlights defaultIndex. After that, each page selection calls select, which recolors and
 * underlines the matching title and resets the rest. Tapping a title only sets the pager's current
 * item, so the highlight follows through the listener. Titles and pages are matched by index
 * alone.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal-width page titles bound to a ViewPager: tapping a title shows its page, and the
 * title of the current page is highlighted and underlined.
 */
public class ViewPagerTitle extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#1C88EC");
    private static final int NORMAL = Color.parseColor("#666666");
    /**
     * The pager and listener from the last initData call are kept so that a later call can detach
     * them before binding again.
     */
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Can be called more than once. Each call replaces all children and rebinds the listener, so
     * old titles and old listeners never pile up.
     */
    public void initData(String[] titles, final ViewPager viewPager, int defaultIndex) {
        // select casts every child to TextView, so the row must hold only the titles added below.
        removeAllViews();
        int pad = AbViewUtil.dip2px(getContext(), 10);
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, pad, 0, pad);
            final int index = i;
            tv.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // Width 0 with weight 1 gives every title an equal share of the row, whatever its text
            // length.
            addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // If this step were skipped, a rebind would leave the previous pager still calling select
        // on the new children.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        // select is also called directly, because ViewPager may not report onPageSelected when
        // defaultIndex is already the current page.
        viewPager.setCurrentItem(defaultIndex);
        select(defaultIndex);
    }

    /**
     * An out-of-range position, such as -1, leaves every title in the normal color and without an
     * underline.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == position;
            tv.setTextColor(selected ? SELECTED : NORMAL);
            // The underline flag is set on the Paint rather than through a text span. The paint
            // change does not redraw the view by itself, hence the invalidate.
            tv.getPaint().setUnderlineText(selected);
            tv.invalidate();
        }
    }
}
