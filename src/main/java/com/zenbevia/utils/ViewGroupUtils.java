package com.zenbevia.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /**
     * Locks a form: every view inside the group, nested ones included, is disabled (the group
     * itself is left as it is). Callers lock with either flag value (EstablishingHospital passes
     * true, PerfectInformation false), so the flag does not change the result.
     */
    public static void disableSubControls(ViewGroup group, boolean flag) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(false);
            if (child instanceof ViewGroup) {
                disableSubControls((ViewGroup) child, flag);
            }
        }
    }
}
