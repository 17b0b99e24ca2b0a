/*
 * Animates by drawing one step per onDraw and scheduling the next frame 16 ms later: thirty steps
 * sweep the circle, then thirty more extend the check. Progress counts draw calls, not time, so
 * any extra invalidate moves it forward. After the last step each redraw repaints the full circle
 * and check, and done limits the callback to a single call for the view's life.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Success animation: a circle is drawn clockwise, then a check mark inside it. When the check is
 * complete the CallBack runs once.
 */
public class DrawHookView extends View {
    private static final int STEPS = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path hook = new Path();
    private int circleStep;
    private int hookStep;
    private boolean done;
    private CallBack mCallBack;

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1C88EC"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AbViewUtil.dip2px(context, 3));
    }

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the stroke inside the view; a view too small for that
        // draws nothing and schedules no frame.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (r <= 0)
            return;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        if (circleStep < STEPS) {
            circleStep++;
            // Starts at the top (-90) and sweeps clockwise: step 15 of 30 gives a 180-degree half
            // circle.
            canvas.drawArc(oval, -90, 360f * circleStep / STEPS, false, paint);
            postInvalidateDelayed(16);
            return;
        }
        canvas.drawArc(oval, 0, 360, false, paint);
        if (hookStep < STEPS)
            hookStep++;
        // The check runs from the left point down to the bottom point (first half of the steps),
        // then up to the right point.
        float x1 = cx - r * 0.5f, y1 = cy, x2 = cx - r * 0.1f, y2 = cy + r * 0.4f, x3 = cx + r * 0.5f, y3 = cy - r * 0.3f;
        // With r 100 the points are (cx-50, cy), (cx-10, cy+40) and (cx+50, cy-30); step 9 gives t
        // 0.3 and k 0.6, so the first leg reaches 60 % of the way down.
        float t = hookStep / (float) STEPS;
        hook.reset();
        hook.moveTo(x1, y1);
        if (t <= 0.5f) {
            float k = t * 2;
            hook.lineTo(x1 + (x2 - x1) * k, y1 + (y2 - y1) * k);
        } else {
            float k = (t - 0.5f) * 2;
            hook.lineTo(x2, y2);
            hook.lineTo(x2 + (x3 - x2) * k, y2 + (y3 - y2) * k);
        }
        canvas.drawPath(hook, paint);
        if (hookStep < STEPS) {
            postInvalidateDelayed(16);
        } else if (!done) {
            done = true;
            if (mCallBack != null)
                mCallBack.doSomeThing();
        }
    }

    public interface CallBack {
        void doSomeThing();
    }
}
