/*
 * Provides steps on the message screens: open a type's list from the main screen's messages tab,
 * find a laid-out row by its text, flatten a view's texts, tap a button in the latest dialog and
 * read a stored message. row works on the list activity that openType returns.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Steps on the message screens shared by this package's tests. */
final class MessageSteps {
    private MessageSteps() {
    }

    /** Opens the messages tab of the main screen and taps the row of the type named typeName; the list that opens. */
    static Activity openType(Activity main, String typeName) {
        // Clicks the messages tab first, then reads the type summary from the view of the fragment
        // tagged main_tab1.
        AppRun.click(main, R.id.tab_message);
        ListView summary = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab1")
                .getView().findViewById(R.id.listView);
        for (int i = 0; i < summary.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter rather than reading laid-out children, so a
            // type is found even when its row is off screen. The built row is passed to
            // performItemClick as the clicked view.
            View row = summary.getAdapter().getView(i, null, summary);
            if (typeName.equals(((TextView) row.findViewById(R.id.message_type)).getText().toString())) {
                summary.performItemClick(row, i, i);
                // The type list is the next started activity, and settle lets it load before it is
                // returned.
                Activity list = AppRun.next();
                AppRun.settle();
                return list;
            }
        }
        throw new AssertionError("no message type " + typeName);
    }

    /** The shown row of a message list whose text contains text. */
    static View row(Activity list, String text) {
        // Only laid-out children of the refreshable view are searched, and children without
        // ll_main are skipped. The first row whose flattened text contains text is returned.
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (row.findViewById(R.id.ll_main) != null && text(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + AppRun.screenText(list));
    }

    /**
     * A TextView gives its text plus a newline even when it is hidden itself. A group adds its
     * children's texts in order only when the group is VISIBLE, so a GONE or INVISIBLE group adds
     * nothing.
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps a button of the dialog shown last. */
    static void confirm(int buttonId) {
        // Acts on the dialog shown last, and buttonId must exist in that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        AppRun.settle();
    }

    /**
     * The id is passed to the store as given, e.g. an int literal or a value read from a push
     * record.
     */
    static Map<String, Object> message(Object id) {
        return TestServer.store().byId("messages", id);
    }
}
