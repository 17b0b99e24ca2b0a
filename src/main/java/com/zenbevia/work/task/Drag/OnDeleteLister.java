package com.zenbevia.work.task.Drag;

import com.zenbevia.vo.TreeBean;

/**
 * Row actions of the supervision-book list: a group was deleted, or a leaf was tapped.
 */
public interface OnDeleteLister {
    void onDeleteMList(TreeBean bean);

    void onItemClick(TreeBean bean);
}
