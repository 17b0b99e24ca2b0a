/*
 * Adds a right-hand clear icon and an optional phone mode to an EditText. The text watcher and the
 * wrapped focus listener both call updateClearIcon, and onTouchEvent treats a release over the
 * shown icon as clearing the text. In phone mode every edit passes through formatPhone, and the
 * formatting flag skips the edit that its own replace triggers.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right while it has focus and text; tapping the icon empties
 * it. setType(1) switches to phone mode: digits only, shown as "138 0013 8000"; getPhoneText()
 * returns the text without the spaces.
 */
public class ClearableEditText extends EditText {
    public static final int TYPE_PHONE = 1;
    private final Drawable clearDrawable;
    private int type;
    /**
     * Set only during formatPhone's replace, which re-enters afterTextChanged.
     */
    private boolean formatting;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = AbViewUtil.dip2px(context, 20);
        // Bounds are required because setCompoundDrawables draws a drawable at its own bounds.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == TYPE_PHONE && !formatting)
                    formatPhone(s);
                updateClearIcon();
            }
        });
        // Installs the wrapping listener from setOnFocusChangeListener, so focus changes update
        // the icon even if no caller ever sets one.
        setOnFocusChangeListener(null);
    }

    public void setType(int type) {
        this.type = type;
        if (type == TYPE_PHONE) {
            setInputType(InputType.TYPE_CLASS_PHONE);
            // 11 digits plus the two group spaces.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            // Reformats any text already in the field when phone mode is turned on.
            formatPhone(getText());
        }
    }

    public String getPhoneText() {
        return getText().toString().replaceAll(" ", "");
    }

    /**
     * Rewrites the text as 3-4-4 digit groups, keeping the cursor at the end.
     */
    private void formatPhone(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digit: 13800138000 becomes 138 0013 8000.
            if (i == 3 || i == 7)
                sb.append(' ');
            sb.append(digits.charAt(i));
        }
        // Text that is already formatted returns here, so typing a digit that needs no new space
        // leaves the cursor where it is.
        if (sb.toString().equals(s.toString()))
            return;
        formatting = true;
        s.replace(0, s.length(), sb);
        formatting = false;
        setSelection(length());
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener l) {
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIcon();
            if (l != null)
                l.onFocusChange(v, hasFocus);
        });
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0 && isEnabled();
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is measured from the right edge: with width 300, right padding 10 and a 20
        // px icon, any release at x 270 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
