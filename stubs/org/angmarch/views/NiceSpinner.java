/*
 * The drop-down lists every item, the selected one too, and the view draws no arrow; the library's
 * NiceSpinner shows an arrow and leaves the selected item out of its list.
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NiceSpinner (not served): a TextView showing the selected item (its toString());
 * a click opens the attached list in a drop-down, and picking an item selects it and tells the
 * item click listener.
 */
public class NiceSpinner extends TextView {

    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    /** Shows the items; the first one is selected. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void showDropDown() {
        if (items.isEmpty() || !isEnabled()) {
            return;
        }
        dismissDropDown();
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items)));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
            dismissDropDown();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        popup.show();
    }

    public void dismissDropDown() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
