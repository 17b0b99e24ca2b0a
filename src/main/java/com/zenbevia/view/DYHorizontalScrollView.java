/*
 * Tracks whether the scroller is idle, being dragged, or still moving after release. A touch move
 * cancels any pending check and marks TOUCH_SCROLL. A release records scrollX and posts stopCheck,
 * which compares the position 50 ms later and keeps rescheduling as FLING until two samples match.
 * setScrollType reports only real changes through onScrollChanged.
 */
package com.zenbevia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll state: TOUCH_SCROLL while dragged, FLING after
 * release while it still moves, and IDLE with the final scrollX once it has stopped (checked
 * every 50 ms on the given handler).
 */
public class DYHorizontalScrollView extends HorizontalScrollView {
    private static final int CHECK_DELAY = 50;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ScrollViewListener listener;
    private ScrollType scrollType = ScrollType.IDLE;
    private int lastScrollX = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Unchanged for one interval means stopped: 420 at release and 420 again 50 ms later
            // gives IDLE and onScrollStop(IDLE, 420).
            if (getScrollX() == lastScrollX) {
                setScrollType(ScrollType.IDLE);
                // Fires on each stop check that finds no movement, even when the state was already
                // IDLE, as after a tap without scrolling.
                if (listener != null)
                    listener.onScrollStop(ScrollType.IDLE, lastScrollX);
            } else {
                setScrollType(ScrollType.FLING);
                lastScrollX = getScrollX();
                handler.postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public DYHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        if (handler != null)
            this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    private void setScrollType(ScrollType type) {
        // Repeated states are dropped, so listeners see each transition once.
        if (scrollType == type)
            return;
        scrollType = type;
        if (listener != null)
            listener.onScrollChanged(type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A new drag removes a check left over from the previous release, so that check
                // cannot report IDLE in the middle of the drag.
                handler.removeCallbacks(stopCheck);
                setScrollType(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollX = getScrollX();
                handler.postDelayed(stopCheck, CHECK_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);

        void onScrollStop(ScrollType scrollType, int scrollX);
    }
}
