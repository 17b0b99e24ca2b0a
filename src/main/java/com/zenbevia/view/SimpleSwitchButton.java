/*
 * Adds no behaviour of its own; its only constructor passes context and attributes to
 * SwitchButton.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain on/off switch, see SwitchButton.
 */
public class SimpleSwitchButton extends SwitchButton {

    public SimpleSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
