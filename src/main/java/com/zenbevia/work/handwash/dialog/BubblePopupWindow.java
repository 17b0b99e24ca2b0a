package com.zenbevia.work.handwash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A hint bubble shown next to a view. The caller supplies the content with setBubbleView, then
 * shows it under (Gravity.BOTTOM) or above (Gravity.TOP) an anchor.
 */
public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setBubbleView(View view) {
        setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public int getMeasuredWidth() {
        return getContentView() == null ? 0 : getContentView().getMeasuredWidth();
    }

    public int getMeasuredHeight() {
        return getContentView() == null ? 0 : getContentView().getMeasuredHeight();
    }

    /**
     * offset is the distance from the bubble's left edge to the point that should sit over the
     * anchor's centre.
     */
    public void show(View anchor, int gravity, int offset) {
        int x = anchor.getWidth() / 2 - offset;
        if (gravity == Gravity.TOP) {
            showAsDropDown(anchor, x, -(anchor.getHeight() + getMeasuredHeight()));
        } else {
            showAsDropDown(anchor, x, 0);
        }
    }
}
