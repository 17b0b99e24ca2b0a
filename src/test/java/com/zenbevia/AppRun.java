package com.zenbevia;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: start from the launcher, follow the screens it opens, read what shows. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Builds and shows the activity that an intent names, then lets what it asks for on start arrive. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen of this app that was started (from any activity), opened; null when none was started
     * within a few seconds (replies that start a screen may still be on their way).
     */
    public static Activity next() {
        long end = System.currentTimeMillis() + 3000;
        while (true) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return open(intent);
            }
            if (intent == null && System.currentTimeMillis() > end) {
                return null;
            }
            if (intent == null) {
                pause(20);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper: delayed posts and layout frames run. */
    private static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and the app's background requests run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            frames(20);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pause(20);
        }
    }

    /** Lets the requests under way finish and their replies reach the screen. */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            services();
            frames(20);
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if ((t.getName().startsWith("xutils") || t.getName().startsWith("backend")) && t.getState() == Thread.State.RUNNABLE) {
                    busy = true;
                }
            }
            quiet = busy ? 0 : quiet + 1;
            pause(20);
        }
        idle();
    }

    /** Runs the services that the app started (its IntentServices), as Android would. */
    @SuppressWarnings("unchecked")
    private static void services() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildIntentService((Class<? extends IntentService>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a text field as a user would. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the screen react. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen);
        }
        view.performClick();
        settle();
    }

    /** Starts the app from the launcher, logs in on the login screen and returns the main screen that opens. */
    public static Activity login(String phone, String password) {
        launch();
        Activity screen = next();
        while (screen != null && !(screen instanceof LoginAndRigisterActivity)) {
            screen = next();
        }
        if (screen == null) {
            throw new AssertionError("login screen did not open");
        }
        type(screen, R.id.userName, phone);
        type(screen, R.id.password, password);
        click(screen, R.id.sumbmit);
        Activity main = next();
        while (main != null && !(main instanceof MainActivity)) {
            main = next();
        }
        if (main == null) {
            throw new AssertionError("main screen did not open after login");
        }
        settle();
        return main;
    }

    /** Every text and hint that the screen's views show, in layout order. */
    public static String screenText(Activity activity) {
        frames(100);
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
