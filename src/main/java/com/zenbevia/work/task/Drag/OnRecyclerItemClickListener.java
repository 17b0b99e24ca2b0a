/*
 * Feeds each touch event of the RecyclerView into one GestureDetector. A single tap-up or a long
 * press is mapped to the ViewHolder of the row under the touch point and passed to the abstract
 * onItemClick or onItemLongClick. Touches over empty space, where findChildViewUnder finds no row,
 * are dropped. The listener only observes and never claims the gesture, so scrolling and the rows'
 * own click handling keep working.
 */
package com.zenbevia.work.task.Drag;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick / onItemLongClick with the
 * row's ViewHolder.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // The detector's result is ignored by both callers, so this return value has no
                // effect.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(e);
                if (vh != null) {
                    onItemLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false means RecyclerView never routes a gesture to onTouchEvent below. The
        // detector therefore sees every event here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    /**
     * There is nothing to give up, because this listener never intercepts.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
