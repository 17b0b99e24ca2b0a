package com.zenbevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city list. In search mode (a filtered list) the fast-scroll thumb is turned off and it is
 * restored when search mode ends.
 */
public class ContactListViewImpl extends ListView {

    private boolean inSearchMode;
    private boolean fastScrollWanted;

    public ContactListViewImpl(Context context) {
        super(context);
    }

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollWanted = enabled;
        super.setFastScrollEnabled(enabled && !inSearchMode);
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        super.setFastScrollEnabled(fastScrollWanted && !inSearchMode);
    }
}
