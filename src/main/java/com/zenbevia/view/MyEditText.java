/*
 * Draws a length counter over the normal EditText drawing once setTvTile gives a positive maximum;
 * each text change invalidates the view so the counter follows typing.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Multi-line input that shows a "typed/max" counter in its bottom-right corner once
 * setTvTile(max) has been called.
 */
public class MyEditText extends EditText {
    private final Paint counterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxLength;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        counterPaint.setColor(Color.parseColor("#999999"));
        counterPaint.setTextSize(AbViewUtil.dip2px(context, 12));
        counterPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setTvTile(int maxLength) {
        this.maxLength = maxLength;
        // Raises the bottom padding to at least 20 dp so the lines stay clear of the counter; a
        // larger existing padding is kept.
        int bottom = Math.max(getPaddingBottom(), AbViewUtil.dip2px(getContext(), 20));
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero, the default, and negative values draw no counter.
        if (maxLength <= 0)
            return;
        // Drawn in view coordinates, so it stays in the corner while the text scrolls.
        float x = getScrollX() + getWidth() - AbViewUtil.dip2px(getContext(), 6);
        float y = getScrollY() + getHeight() - AbViewUtil.dip2px(getContext(), 6);
        // Right-aligned with its baseline 6 dp inside the bottom-right corner; it shows the
        // current length even past the maximum, e.g. 205/200.
        canvas.drawText(length() + "/" + maxLength, x, y, counterPaint);
    }
}
