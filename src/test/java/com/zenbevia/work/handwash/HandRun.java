package com.zenbevia.work.handwash;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.gk.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the hand-hygiene tests: the way to the hand-hygiene home, the form, list rows and dialogs. */
public final class HandRun {
    private HandRun() {
    }

    /**
     * From the main screen as a user goes: the messages tab, the "感控工作任务提醒" type, the
     * hand-hygiene task message, then its reminder row, which opens the hand-hygiene home.
     */
    public static HandHygieneActivity openFromMessages(Activity main) {
        AppRun.click(main, R.id.tab_message);
        ListView types = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab1")
                .getView().findViewById(R.id.listView);
        click(types, row(types, "感控工作任务提醒"));
        Activity messages = AppRun.next();
        AppRun.settle();
        click(list(messages), row(list(messages), "手卫生"));
        Activity reminders = AppRun.next();
        AppRun.settle();
        click(list(reminders), row(list(reminders), "手卫生"));
        Activity hand = AppRun.next();
        AppRun.settle();
        return (HandHygieneActivity) hand;
    }

    /** Taps a tool row of the supervision-tools page ("开始督导"); the observation form that opens. */
    public static HandWashTasksActivity startTool(HandHygieneActivity home, String name) {
        ListView tools = ((PullToRefreshListView) page(home, "SupervisionInstituteFragment").getView()
                .findViewById(R.id.listView)).getRefreshableView();
        click(tools, row(tools, name));
        HandWashTasksActivity form = (HandWashTasksActivity) AppRun.next();
        AppRun.settle();
        return form;
    }

    /** A page of the supervision-tools pager by its class name. */
    public static Fragment page(HandHygieneActivity home, String type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.getClass().getSimpleName().equals(type)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Opens a bottom tab of the hand-hygiene home (数据统计, 历史记录...); the screen it opens. */
    public static Activity bottomTab(HandHygieneActivity home, int index) {
        TabLayout tabs = home.findViewById(R.id.tablelay);
        tabs.getTabAt(index).getCustomView().performClick();
        Activity screen = AppRun.next();
        AppRun.settle();
        return screen;
    }

    /** Chooses the unit on the unit picker that the form opens. */
    public static void pickUnit(Activity form, String unit) {
        AppRun.click(form, R.id.hw_unit);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity cells = AppRun.open(started.intent);
        AppRun.settle();
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        for (int i = 0; i < units.getAdapter().getItemCount(); i++) {
            units.scrollToPosition(i);
            AppRun.idle();
            RecyclerView.ViewHolder holder = units.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(unit)) {
                holder.itemView.performClick();
                AppRun.idle();
                shadowOf(form).receiveResult(started.intent, shadowOf(cells).getResultCode(), shadowOf(cells).getResultIntent());
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no unit " + unit);
    }

    /** Records one opportunity of the chosen person: ticks the moments, picks the action, marks it correct or not. */
    public static void record(Activity form, int[] moments, int action, boolean correct) {
        tick(form, moments);
        AppRun.click(form, action);
        if (correct) {
            AppRun.click(form, R.id.hw_correct);
        }
        AppRun.click(form, R.id.hw_add);
    }

    /** Taps moments in the grid of the form. */
    public static void tick(Activity form, int... moments) {
        GridView grid = form.findViewById(R.id.hw_timers);
        for (int m : moments) {
            grid.performItemClick(grid.getAdapter().getView(m, null, grid), m, m);
        }
    }

    public static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The list position of the first row whose texts contain text. */
    public static int row(ListView list, String text) {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = texts(list.getAdapter().getView(i, null, list));
            if (row.contains(text)) {
                return i;
            }
            seen.append(row).append("--\n");
        }
        throw new AssertionError("no row with " + text + " in\n" + seen);
    }

    /** Taps a row: its own click target (ll_main) when it has one, else the list's item click. */
    public static void click(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        View target = row.findViewById(R.id.ll_main);
        if (target != null) {
            target.performClick();
        } else {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        AppRun.settle();
    }

    public static void longClick(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle();
    }

    /** Taps a button of the dialog shown last. */
    public static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppRun.settle();
    }

    /** The next screen once a background thread has started it. */
    public static Activity awaitNext() {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.next();
        AppRun.settle();
        return next;
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
