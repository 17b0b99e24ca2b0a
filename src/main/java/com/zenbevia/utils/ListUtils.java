/*
 * Reports whether an activity is resumed by following lifecycle callbacks on the Application. The
 * first isForeground call registers the callbacks, once per Application. onActivityResumed and
 * onActivityPaused then maintain one shared simple class name, which is read and written under the
 * ListUtils class lock.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private static Application trackedApp;
    private static String resumedActivity;

    /**
     * True when the activity with this simple class name is the resumed one. The resumed activity
     * is tracked from the first call on, which is before any activity this check guards is
     * started.
     */
    public static synchronized boolean isForeground(Context context, String className) {
        track(context);
        return className != null && className.equals(resumedActivity);
    }

    private static void track(Context context) {
        Context appContext = context.getApplicationContext();
        // Without an Application context nothing is tracked and isForeground keeps returning
        // false. The same Application is never registered twice.
        if (!(appContext instanceof Application) || appContext == trackedApp) {
            return;
        }
        Application app = (Application) appContext;
        trackedApp = app;
        // Reset because any recorded name came from a different Application's callbacks.
        resumedActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Uses the same lock as the static synchronized isForeground, so that method sees
                // the latest write.
                synchronized (ListUtils.class) {
                    resumedActivity = activity.getClass().getSimpleName();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                synchronized (ListUtils.class) {
                    // Clears the name only when the pausing activity is the one recorded, so a
                    // pause reported after the next activity's resume does not erase the newer
                    // name.
                    if (activity.getClass().getSimpleName().equals(resumedActivity)) {
                        resumedActivity = null;
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
