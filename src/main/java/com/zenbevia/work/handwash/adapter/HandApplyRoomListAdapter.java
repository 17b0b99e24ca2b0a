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
        return new String[]{"进入工作区前", "接触清洁/无菌物品前", "处理污染物品后", "摘除手套后", "离开工作区前"};
    }
}
