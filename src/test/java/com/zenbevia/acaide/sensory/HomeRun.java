package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the infection-control home screens: find a shown text, tap it, tap list rows, read started intents. */
final class HomeRun {
    private HomeRun() {
    }

    /**
     * AppRun.login, waiting for the login reply: AppRun.settle can return before the reply reaches the screen, and
     * then AppRun.login finds no main screen.
     */
    static Activity login(String phone, String password) {
        AppRun.launch();
        Activity screen = AppRun.next();
        while (screen != null && !(screen instanceof LoginAndRigisterActivity)) {
            screen = AppRun.next();
        }
        AppRun.type(screen, R.id.userName, phone);
        AppRun.type(screen, R.id.password, password);
        AppRun.click(screen, R.id.sumbmit);
        Intent[] main = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i = started();
            while (i != null && (i.getComponent() == null || !MainActivity.class.getName().equals(i.getComponent().getClassName()))) {
                i = started();
            }
            main[0] = i;
            return i != null;
        });
        Activity activity = AppRun.open(main[0]);
        AppRun.settle();
        return activity;
    }

    /** The next screen started, opened; waits for it (up to 10 s) as the reply that starts it may come late. */
    static Activity next() {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i = started();
            while (i != null && i.getComponent() == null) {
                i = started();
            }
            next[0] = i;
            return i != null;
        });
        return AppRun.open(next[0]);
    }

    /** The rows of a list once they show text (waits up to 10 s for the reply that fills them). */
    static String rowsWith(AbsListView list, String text) {
        try {
            AppRun.waitFor(() -> rows(list).contains(text));
        } catch (AssertionError e) {
            // the caller's assertion tells what is shown
        }
        return rows(list);
    }

    /** Taps the shown view whose text is exactly text: its nearest clickable ancestor. */
    static void tap(View root, String text) {
        TextView tv = find(root, text);
        if (tv == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        if (!click(tv, root)) {
            throw new AssertionError("\"" + text + "\" cannot be tapped");
        }
    }

    /** Taps the row of a list that shows text (the row is drawn as the list draws it, laid out or not). */
    static void tapRow(AbsListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView tv = find(row, text);
            if (tv != null) {
                if (!click(tv, row)) {
                    list.performItemClick(row, i, a.getItemId(i));
                }
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in\n" + rows(list));
    }

    /** The list inside a pull-to-refresh list of the screen. */
    static AbsListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Taps the view showing button in the row of a list that shows rowText. */
    static void tapIn(AbsListView list, String rowText, String button) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (find(row, rowText) != null) {
                if (find(row, button) == null || !click(find(row, button), row)) {
                    throw new AssertionError("no \"" + button + "\" in row " + text(row));
                }
                return;
            }
        }
        throw new AssertionError("no row \"" + rowText + "\" in\n" + rows(list));
    }

    /** What every row of a list shows, one row a line. */
    static String rows(AbsListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.append(text(a.getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    private static boolean click(View from, View top) {
        for (View v = from; v != null; v = v == top || !(v.getParent() instanceof View) ? null : (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                AppRun.settle();
                return true;
            }
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                AppRun.settle();
                return true;
            }
        }
        return false;
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps row position of a list (as the list view numbers them) whose views may not be laid out. */
    static void tapRow(AbsListView list, int position) {
        ListAdapter a = list.getAdapter();
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
        AppRun.settle();
    }

    /** Types into a text field and presses the keyboard's search key. */
    static void search(Activity screen, int id, String text) {
        AppRun.type(screen, id, text);
        ((TextView) screen.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
    }

    /** The next started screen's intent, without opening it (web screens). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) { // rows of a list inside a row
            ListAdapter a = ((AbsListView) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                collect(a.getView(i, null, (AbsListView) v), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
