package com.zenbevia.work.task.Drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Vertical drag of leaf rows (view type 0). Group rows (type 1) do not move, and nothing can be
 * dropped above the first row, so a dropped leaf always has a row above it. Drags are started by
 * the caller (long press), not by the helper.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private final DragNDropListeners listeners;

    public ItemDragHelperCallback(DragNDropListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == 1) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getAdapterPosition() <= 0) {
            return false;
        }
        listeners.onItemMove(true, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            listeners.onItemSelected(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final int position = viewHolder.getAdapterPosition();
        // The adapter refreshes the whole list, which must not happen inside the drag's layout pass.
        recyclerView.post(() -> listeners.onItemFinish(position));
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
