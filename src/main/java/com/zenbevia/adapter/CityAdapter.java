package com.zenbevia.adapter;

import android.content.Context;

import com.zenbevia.widget.ContactItemInterface;
import com.zenbevia.widget.ContactListAdapter;

import java.util.List;

/**
 * City list of CityActivity: the location/hot-city header rows and the lettered city rows all
 * come from ContactListAdapter.
 */
public class CityAdapter extends ContactListAdapter {

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
    }
}
