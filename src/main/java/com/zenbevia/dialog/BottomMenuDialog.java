/*
 * Builds a bottom-anchored sheet when it is first shown, from texts and listeners collected
 * beforehand. The Builder and subclasses call addMenuItem, which appends to two lists kept in step
 * by index. onCreate then adds one row per entry, with a 1 px divider before each row except the
 * first when no title is shown, and wires the cancel view to dismiss. Entries and the title must
 * be set before the first show(), because onCreate reads them only once.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with an optional title, one row per menu entry and a cancel row. Entries only call
 * their listener; closing is up to the listener.
 */
public class BottomMenuDialog extends Dialog {
    private String title;
    /**
     * Parallel to menuListeners: index i of each list describes the same row, so both are appended
     * together only in addMenuItem.
     */
    private final List<String> menuTexts = new ArrayList<>();
    private final List<View.OnClickListener> menuListeners = new ArrayList<>();

    protected BottomMenuDialog(Context context) {
        super(context, R.style.SelectDialog);
    }

    protected void addMenuItem(String text, View.OnClickListener listener) {
        menuTexts.add(text);
        menuListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu);
        TextView titleTv = findViewById(R.id.tv_bottom_title);
        // A null or empty title hides the header, and the divider check below reads this
        // visibility.
        titleTv.setVisibility(AbStrUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        LinearLayout items = findViewById(R.id.ll_bottom_items);
        // 50 dp row height converted to pixels for the current screen density.
        int rowHeight = AbViewUtil.dip2px(getContext(), 50);
        for (int i = 0; i < menuTexts.size(); i++) {
            // A divider goes between rows and between a visible title and the first row. With a
            // title and two entries, two dividers are added; without a title, only one.
            if (i > 0 || titleTv.getVisibility() == View.VISIBLE) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setTextColor(Color.parseColor("#333333"));
            row.setText(menuTexts.get(i));
            // The listener receives the row view, and closing the dialog is left to it.
            row.setOnClickListener(menuListeners.get(i));
            items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        findViewById(R.id.tv_bottom_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height at the bottom of the screen, with the dialog's own enter
        // and exit animation.
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    public static class Builder {
        private final BottomMenuDialog dialog;

        public Builder(Context context) {
            dialog = new BottomMenuDialog(context);
        }

        public Builder setTitle(String title) {
            // Written straight into the dialog, so it only takes effect if set before the first
            // show.
            dialog.title = title;
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            dialog.addMenuItem(text, listener);
            return this;
        }

        public BottomMenuDialog create() {
            // Returns the same instance on every call, because the Builder owns a single dialog.
            return dialog;
        }
    }
}
