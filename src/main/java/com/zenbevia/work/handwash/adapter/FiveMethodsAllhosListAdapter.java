package com.zenbevia.work.handwash.adapter;

import android.content.Context;

/**
 * Hand-hygiene moments of the laboratory.
 */
public class FiveMethodsAllhosListAdapter extends FiveMethodsListAdapter {

    public FiveMethodsAllhosListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] getNames() {
        return new String[]{"接触标本前", "清洁/无菌操作前", "接触标本或体液后", "摘除手套后", "离开实验室前"};
    }
}
