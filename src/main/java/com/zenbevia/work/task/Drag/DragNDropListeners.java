package com.zenbevia.work.task.Drag;

/**
 * Drag events of a list row, sent by ItemDragHelperCallback to the adapter.
 */
public interface DragNDropListeners {
    void onItemSelected(int position);

    void onItemFinish(int position);

    void onItemMove(boolean state, int fromPosition, int toPosition);
}
