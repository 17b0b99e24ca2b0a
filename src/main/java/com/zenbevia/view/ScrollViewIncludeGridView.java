package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid placed inside a ScrollView; shows all rows (see MyGridView).
 */
public class ScrollViewIncludeGridView extends MyGridView {

    public ScrollViewIncludeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
