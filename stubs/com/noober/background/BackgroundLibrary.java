package com.noober.background;

import android.content.Context;

/**
 * Stand-in for the noober BackgroundLibrary (not served). The library installs a layout inflater
 * factory for its own background attributes; the app's layouts use none, so inject does nothing.
 */
public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
