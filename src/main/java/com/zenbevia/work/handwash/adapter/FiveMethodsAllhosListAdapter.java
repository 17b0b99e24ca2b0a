/*
 * Supplies the laboratory's five moments in place of the WHO ones; everything else is inherited.
 */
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
        return new String[]{"接触清洁物品前", "实验操作前", "接触标本后", "接触仪器及周边环境后", "处理医疗废物后"};
    }
}
