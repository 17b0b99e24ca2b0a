package com.zenbevia.acaide.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.NewDepartVos;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the hospital and organisation screens. */
public final class Steps {
    private Steps() {
    }

    /** Logs in and opens the "my" tab; returns the main screen. */
    public static Activity myTab(String phone, String password) {
        Activity main = AppRun.login(phone, password);
        AppRun.click(main, R.id.tab_user);
        return main;
    }

    /** The next screen that was started, opened, with its first requests answered. */
    public static Activity next() {
        Activity screen = AppRun.next();
        AppRun.settle();
        return screen;
    }

    /** Taps row "pos" of the list (AdapterView) "id" on the screen. */
    public static void tapRow(Activity screen, int id, int pos) {
        tapRow((AdapterView<?>) screen.findViewById(id), pos);
    }

    public static void tapRow(AdapterView<?> list, int pos) {
        list.performItemClick(null, pos, pos);
        AppRun.settle();
    }

    /** Taps row "pos" of the list in the dialog that is showing. */
    public static void tapDialogRow(int pos) {
        tapRow((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listView), pos);
    }

    /** Taps the row named "name" (a BaseDataVo) of the list in the dialog that is showing. */
    public static void tapDialogRow(String name) {
        AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BaseDataVo) list.getAdapter().getItem(i)).getName())) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the view showing "text" (or its nearest clickable parent) in the dialog that is showing. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.settle();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Hands the result that "child" finished with back to "parent", as Android does. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), parceled(shadowOf(child).getResultIntent()));
        AppRun.settle();
    }

    /** A copy of the intent as it crosses processes (Android parcels extras; here they would be shared). */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Delivers a result to the activity that "parent" last started for a result. */
    public static void answer(Activity parent, int resultCode, Intent data) {
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, resultCode, data);
        AppRun.settle();
    }

    /** Types into the input of the dialog that is showing. */
    public static void typeInDialog(String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText(text);
    }

    /** Taps the view "id" of the dialog that is showing. */
    public static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppRun.settle();
    }

    /** Ticks the ward named "name" in the ward picker (dialog.AreaChoosePop) that is showing. */
    public static void tapWard(String name) {
        AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((NewDepartVos.DataBean.ChildrenBean) list.getAdapter().getItem(i)).getInpatientArea())) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no ward " + name);
    }

    /** The screen comes back to the front (after a screen it started has closed). */
    public static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppRun.settle();
    }

    /** Lays out the swipe list of the screen and returns the row view that shows "text". */
    private static View recyclerRow(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View v = find(list, text);
        if (v == null && !text.isEmpty()) {
            throw new AssertionError("no row " + text);
        }
        return v;
    }

    /** What the screen shows, its swipe list laid out afresh. */
    public static String shown(Activity screen) {
        recyclerRow(screen, "");
        return AppRun.screenText(screen);
    }

    /** Taps the row of the swipe list that shows "text". */
    public static void tapRecyclerRow(Activity screen, String text) {
        View v = recyclerRow(screen, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.settle();
    }

    /** Swipes the row showing "text" open to its right menu and taps the menu item "item". */
    public static void swipeMenu(Activity screen, String text, String item) {
        View v = recyclerRow(screen, text);
        while (!(v instanceof SwipeMenuLayout)) {
            v = (View) v.getParent();
        }
        SwipeMenuLayout row = (SwipeMenuLayout) v;
        row.smoothOpenRightMenu(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row.computeScroll();
        tapText(row, item);
    }
}
