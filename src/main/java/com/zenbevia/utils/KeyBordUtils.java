package com.zenbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBordUtils {

    /**
     * For dispatchTouchEvent: a touch that starts outside the listed views and outside the
     * editors with the listed ids hides the soft keyboard and clears the focused editor.
     * Returns the result of the activity's own dispatch unchanged.
     */
    public static boolean onViewDispatch(Activity activity, MotionEvent ev, boolean superResult,
                                         View[] keepViews, int[] editTextIds) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return superResult;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (keepViews != null) {
            for (View v : keepViews) {
                if (isInside(v, x, y)) {
                    return superResult;
                }
            }
        }
        if (editTextIds != null) {
            for (int id : editTextIds) {
                if (isInside(activity.findViewById(id), x, y)) {
                    return superResult;
                }
            }
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            focus.clearFocus();
        }
        return superResult;
    }

    private static boolean isInside(View v, int x, int y) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect r = new Rect();
        return v.getGlobalVisibleRect(r) && r.contains(x, y);
    }
}
