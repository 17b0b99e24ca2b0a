package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ProblemDataVo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the supervision-book tests: sign in as a user, open screens, return results, tap rows and dialogs, pick photos. */
public final class SupRun {
    private SupRun() {
    }

    /** Signs out whoever is signed in, then logs in from the launcher. */
    public static Activity login(String phone) {
        MyAppliaction.getTools().putValue("token", "");
        return AppRun.login(phone, "123456");
    }

    public static Activity open(Class<? extends Activity> type) {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens a stored problem's progress screen, as a list row or a message does. */
    public static ProblemProgressAcivity problem(long id) {
        ProblemDataVo vo = new ProblemDataVo();
        vo.setId(id);
        ProblemProgressAcivity a = (ProblemProgressAcivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ProblemProgressAcivity.class).putExtra("data", vo));
        AppRun.settle();
        layout(a);
        return a;
    }

    /** From the supervision-book home: 添加督导, 自查, a problem of type 物表清洁消毒 described, 下一步; the new problem's screen. */
    public static ProblemProgressAcivity selfCheck(SupervisorHomeActivity home, String problem) {
        tab(home.tablelay, 3);
        Activity prepare = AppRun.next();
        if (!text(prepare).contains("自查")) {
            throw new AssertionError("no 自查 on " + prepare);
        }
        AppRun.click(prepare, R.id.btn_next);
        ProblemProgressAcivity progress = (ProblemProgressAcivity) AppRun.next();
        layout(progress);
        Fragment record = page(progress, DiscoverProblemsFragment.class);
        click(record, R.id.ll_problem_type);
        Activity types = AppRun.next();
        row(types, types.findViewById(R.id.recyclerview_son), "物表清洁消毒");
        AppRun.click(types, R.id.comfirm_btn);
        result(types, progress);
        write(record, R.id.tv_exist_answer, problem);
        click(record, R.id.btn_next);
        layout(progress);
        return progress;
    }

    /** Lays the screen out on a phone-sized window so lists and pagers create their rows. */
    public static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        AppRun.idle();
    }

    /** Hands the result that "from" finished with back to "to", as the system does. */
    public static void result(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.settle();
    }

    /** Taps a bottom tab's own view. */
    public static void tab(TabLayout tabs, int i) {
        tabs.getTabAt(i).getCustomView().performClick();
        AppRun.settle();
    }

    /** The page of a pager screen that is a fragment of this type. */
    public static Fragment page(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + a);
    }

    /** Types into the text box of a TheProblemView / ProblemEditorView inside the fragment. */
    public static void write(Fragment f, int id, String text) {
        ((EditText) find(f.getView().findViewById(id), v -> v instanceof EditText)).setText(text);
    }

    public static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        AppRun.settle();
    }

    /** The album picker's answer: one photo file from the camera roll. */
    public static void pickPhoto(Fragment f) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        f.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result", new ArrayList<>(Collections.singletonList(file.getAbsolutePath()))));
        AppRun.settle();
    }

    /** Taps (or long-presses) the row of a list inside root whose text contains the given text. */
    public static void row(Activity a, View root, String text) {
        tapRow(a, root, text, false);
    }

    public static void longRow(Activity a, View root, String text) {
        tapRow(a, root, text, true);
    }

    private static void tapRow(Activity a, View root, String text, boolean longPress) {
        layout(a);
        TextView label = (TextView) find(root, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().contains(text));
        if (label == null) {
            throw new AssertionError("no row '" + text + "' in " + AppRun.screenText(a));
        }
        View row = label;
        while (!(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int pos = list.getPositionForView(row);
            if (longPress) {
                list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
            } else {
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        } else {
            row.performClick();
        }
        AppRun.settle();
    }

    /** Taps the view with this id that the screen listens to (list rows may reuse the id). */
    public static void button(Activity a, int id) {
        find(a.getWindow().getDecorView(), v -> v.getId() == id && v.hasOnClickListeners()).performClick();
        AppRun.settle();
    }

    /** Taps a view of the dialog shown last. */
    public static void dialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppRun.settle();
    }

    /** Taps the entry of the dialog shown last whose text is the given text (menus). */
    public static void dialogText(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        AppRun.settle();
    }

    private static View find(View v, java.util.function.Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), test);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Waits until the laid-out screen shows the text (list replies arrive in the background). */
    public static String waitText(Activity a, String text) {
        AppRun.waitFor(() -> {
            layout(a);
            return text(a).contains(text);
        });
        return text(a);
    }

    public static String text(Activity a) {
        return AppRun.screenText(a);
    }
}
