/*
 * Reserves size pixels after every item, the last one included, in getItemOffsets and fills a rect
 * of that size in onDraw, which paints before the items themselves. Any orientation other than
 * HORIZONTAL is handled as the vertical-line case.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid divider between RecyclerView items. orientation is the direction of the line:
 * LinearLayoutManager.HORIZONTAL draws a line of heightPx under each item (vertical lists),
 * VERTICAL draws a line of that width right of each item (horizontal lists).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int heightPx, int color) {
        this.orientation = orientation;
        this.size = heightPx;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero on every other side, so only the space after an item grows.
        if (orientation == LinearLayoutManager.HORIZONTAL)
            outRect.set(0, 0, 0, size);
        else
            outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Example: heightPx 2 and a child bottom at 100 with no margin fill y 100 to 102
                // across the parent's padded width.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // Mirrors the horizontal case on the x axis, spanning the parent's padded height.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
