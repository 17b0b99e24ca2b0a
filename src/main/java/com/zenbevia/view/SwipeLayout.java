/*
 * Lays the menu just past the right edge and reveals it by scrolling this layout, so scrollX runs
 * from 0 (closed) to the menu's measured width (open). onInterceptTouchEvent takes over from the
 * children once a drag turns horizontal. onTouchEvent then moves scrollX and, on release, hands
 * the settle to the Scroller, which computeScroll steps each frame.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Swipe-to-reveal row. First child: the row content (full width). Second child: the menu, laid
 * out just right of the content and revealed by dragging left. On release it opens if more than
 * half of the menu shows, else it closes.
 */
public class SwipeLayout extends FrameLayout {
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content may be taller than the layout, while the menu gets the layout's height.
            content.layout(0, 0, w, Math.max(h, content.getMeasuredHeight()));
        }
        if (getChildCount() > 1)
            getChildAt(1).layout(w, 0, w + menuWidth(), h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops a settle animation where it is, so the row can be caught
                // mid-slide.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                break;
        }
        // Returning true once dragging starts takes the rest of the gesture away from the child
        // that got the down event.
        return dragging;
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Needs travel beyond the touch slop and more sideways than vertical: with slop 8, dx 10
        // and dy 4 starts a drag, but dx 10 and dy 12 does not.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                if (dragging) {
                    // A finger moving 30 px left raises scrollX by 30, clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The half-way test is strict: with a 160 px menu, scrollX 81 opens fully and 80
                // closes. A release without dragging also snaps to the nearer end.
                smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hides the menu, animated when smooth is true.
     */
    public void close(boolean smooth) {
        if (smooth) {
            smoothTo(0);
        } else {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    private void smoothTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
