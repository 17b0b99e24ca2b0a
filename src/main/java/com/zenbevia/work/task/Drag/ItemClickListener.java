/*
 * Row callbacks for expanding, collapsing and deleting group and leaf tree rows.
 */
package com.zenbevia.work.task.Drag;

import com.zenbevia.vo.TreeBean;

public interface ItemClickListener {
    //打开
    void onExpandChildren(TreeBean tree);

    //关闭
    void onHideChildren(TreeBean tree);

    void onDeleteGroup(TreeBean tree);

    void onDeleteChild(TreeBean tree);
}
