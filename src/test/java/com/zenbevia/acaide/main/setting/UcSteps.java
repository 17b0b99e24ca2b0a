/*
 * Holds UI steps that several Robolectric tests share: finding and tapping text in a dialog,
 * collecting a dialog's texts, expanding a group in a popup's expandable list, answering an album
 * pick with a generated PNG, and tapping a recycler row by its title prefix. Every dialog step
 * reads ShadowDialog.getLatestDialog(), so it acts on whichever dialog was shown last. The view
 * searches are depth-first from the decor view and stop at the first match. Steps that end with
 * AppRun.settle() let the work the tap queued finish before the caller asserts.
 */
package com.zenbevia.acaide.main.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.gk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the "my" tab tests: dialogs, the photo picker's answer. */
public final class UcSteps {
    /**
     * Only static steps, so the class is never instantiated.
     */
    private UcSteps() {
    }

    /** Taps the view showing exactly this text in the dialog on top. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' in the dialog");
        }
        // A matching label is often a plain TextView inside a clickable row, so the walk climbs
        // parents until one is clickable. If none is, it stops at the top-most View ancestor and
        // clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.settle();
    }

    /** The texts of the dialog on top. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Walks depth-first in child order and appends each shown TextView's text plus a newline,
     * buttons included. isShown() skips a view that is hidden itself or sits under a hidden
     * parent, so a dialog with visible texts A and B gives "A\nB\n".
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first shown TextView whose whole text equals text; a partial match doesn't
     * count. A hidden view with the same text is passed over, so a later visible one can still be
     * found. Returns null when nothing matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry of this name in the choice popup on top (QuestionTypePop: a group opens as a choice). */
    public static void pickInPop(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView list = findList(dialog.getWindow().getDecorView());
        // A group matches on its toString() or on its JobListVo name. Because of the short-circuit
        // ||, the cast to JobListVo runs only when toString() didn't match.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (list.getExpandableListAdapter().getGroup(i).toString().equals(name)
                    || name.equals(((com.zenbevia.vo.JobListVo) list.getExpandableListAdapter().getGroup(i)).getName())) {
                // Stops at the first matching group, and settle lets the work that the expand
                // triggers run.
                list.expandGroup(i);
                AppRun.settle();
                return;
            }
        }
        // When no group matches, the failure lists every group's name, each followed by a comma,
        // e.g. "no 'X' in the popup: A,B,".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.append(((com.zenbevia.vo.JobListVo) list.getExpandableListAdapter().getGroup(i)).getName()).append(',');
        }
        throw new AssertionError("no '" + name + "' in the popup: " + names);
    }

    /**
     * Checks the view itself before its children and returns the first ExpandableListView found
     * depth-first, or null.
     */
    private static ExpandableListView findList(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the photo view, picks "从相册选择" and answers the album screen with a new picture. */
    public static void pickPhoto(Activity screen, int viewId, int color) throws Exception {
        // Grants both storage permissions to the application before the tap, so any check of them
        // made in the pick flow finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(screen, viewId);
        clickInDialog("从相册选择");
        // Takes the intent the chooser started for a result, so that receiveResult below answers
        // that same request.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file name carries the colour, so picks with different colours give different files;
        // e.g. 0xFFFF0000 as an int is -65536, which gives pick-65536.png in the screen's cache
        // dir.
        File file = new File(screen.getCacheDir(), "pick" + color + ".png");
        // Writes a 40×40 bitmap filled with the colour as PNG, where the quality 100 has no
        // effect. Try-with-resources closes the stream before the path is handed over.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        // The answer carries the picked paths as a String ArrayList under the "result" extra,
        // together with RESULT_OK.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        AppRun.settle();
    }

    /** Taps the row of the unit picker (SelectedCellActivity) whose title starts with text. */
    public static void clickRow(RecyclerView list, String text) {
        // Searches only rows that are laid out as children, so an entry scrolled out of view is
        // not found. Matching is by prefix, and the first row whose tv_titlt starts with text is
        // the one clicked. No settle follows the click.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_titlt);
            if (title.getText().toString().startsWith(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists every laid-out title, each followed by '|'.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_titlt)).getText()).append('|');
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }
}
