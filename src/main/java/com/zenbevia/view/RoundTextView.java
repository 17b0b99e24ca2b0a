package com.zenbevia.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tag-like text: a rounded outline drawn in the text colour, unless the layout sets its own
 * background.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(AbViewUtil.dip2px(context, 4));
            bg.setStroke(Math.max(1, AbViewUtil.dip2px(context, 0.5f)), getCurrentTextColor());
            setBackground(bg);
            int h = AbViewUtil.dip2px(context, 6);
            int v = AbViewUtil.dip2px(context, 2);
            setPadding(h, v, h, v);
        }
    }
}
