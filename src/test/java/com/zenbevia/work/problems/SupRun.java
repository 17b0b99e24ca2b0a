package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbevia.AppRun;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the supervision-book tests: sign in as a user, open screens, return results, pick photos. */
final class SupRun {
    private SupRun() {
    }

    /** Signs out whoever is signed in, then logs in from the launcher. */
    static Activity login(String phone) {
        MyAppliaction.getTools().putValue("token", "");
        return AppRun.login(phone, "123456");
    }

    static Activity open(Class<? extends Activity> type) {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Lays the screen out on a phone-sized window so lists and pagers create their rows. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        AppRun.idle();
    }

    /** Hands the result that "from" finished with back to "to", as the system does. */
    static void result(Activity from, Activity to) {
        Intent started = from.getIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.settle();
    }

    /** Taps a bottom or step tab's own view. */
    static void tab(TabLayout tabs, int i) {
        View v = tabs.getTabAt(i).getCustomView();
        (v == null ? tabs.getTabAt(i).view : v).performClick();
        AppRun.settle();
    }

    /** The visible fragment of a pager screen (the last one added). */
    static Fragment page(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + a);
    }

    /** Types into the text box of a TheProblemView / ProblemEditorView inside the fragment. */
    static void write(Fragment f, int id, String text) {
        View box = f.getView().findViewById(id);
        EditText e = find(box);
        e.setText(text);
    }

    private static EditText find(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        AppRun.settle();
    }

    /** The album picker's answer: one photo file taken from the camera roll. */
    static void pickPhoto(Fragment f) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + System.nanoTime() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent data = new Intent().putExtra("result", new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
            f.onActivityResult(2, Activity.RESULT_OK, data);
            AppRun.waitFor(() -> !f.getView().isDirty() || true);
            AppRun.settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a) {
        return AppRun.screenText(a);
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", R.class.getPackage().getName());
    }
}
