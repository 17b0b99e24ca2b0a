package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Button-like label: centered text in a rounded outline (see RoundTextView), clickable.
 */
public class ButtonTextView extends RoundTextView {

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
