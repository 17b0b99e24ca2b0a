package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

/**
 * Stand-in for everything.me's OverScrollDecoratorHelper (the served 1.1.1 is built on androidx).
 * The bounce effect is cosmetic, so no decorator is installed.
 */
public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(ScrollView scrollView) {
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }
}
