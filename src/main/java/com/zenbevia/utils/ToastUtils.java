package com.zenbevia.utils;

import android.content.Context;

import com.zenbevia.base.MyAppliaction;

/**
 * Same toast as ToastUtil, for callers that hold a Context.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.show(context != null ? context : MyAppliaction.getContext(), message);
    }
}
