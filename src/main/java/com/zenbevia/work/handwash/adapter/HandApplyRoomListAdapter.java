/*
 * Overrides only getNames of FiveMethodsListAdapter, supplying five labels; all other list
 * behaviour is inherited.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;

/**
 * Hand-hygiene moments of the supply (application) room.
 */
public class HandApplyRoomListAdapter extends FiveMethodsListAdapter {

    public HandApplyRoomListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] getNames() {
        // The array order is the order the parent receives; there are exactly five entries.
        return new String[]{"接触清洁物品前", "进入无菌物品存放间前", "处理污染物品后", "下收物品后", "接触污染环境后"};
    }
}
