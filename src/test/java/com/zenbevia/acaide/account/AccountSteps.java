package com.zenbevia.acaide.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the account tests: the login screen from the launcher, the SMS code the backend sent. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Starts the app from the launcher and returns the login screen it leads to (no one logged in). */
    public static Activity loginScreen() {
        return AppRun.open(loginIntent());
    }

    /**
     * The login screen's start after a launch. Each tab that finds no token starts it with
     * NEW_TASK|CLEAR_TASK, so on a device only the last one is left: Robolectric keeps them all
     * queued, the ones before it are dropped here.
     */
    private static Intent loginIntent() {
        AppRun.launch();
        Intent login = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && LoginAndRigisterActivity.class.getName().equals(i.getComponent().getClassName())) {
                login = i;
            }
        }
        if (login == null) {
            throw new AssertionError("login screen did not open");
        }
        return login;
    }

    /**
     * Logs in on the login screen and returns the main screen; the finished login screen is then
     * destroyed, as the system does (its listeners go away with it).
     */
    public static Activity loginAs(String phone, String password) {
        ActivityController<LoginAndRigisterActivity> login = Robolectric.buildActivity(LoginAndRigisterActivity.class, loginIntent()).setup();
        AppRun.idle();
        AppRun.type(login.get(), R.id.userName, phone);
        AppRun.type(login.get(), R.id.password, password);
        AppRun.click(login.get(), R.id.sumbmit);
        Activity main = nextOf(MainActivity.class);
        login.pause().stop().destroy();
        AppRun.settle();
        return main;
    }

    /** The next started screen of this type, opened (the ones before it are opened too). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextOf(Class<T> type) {
        Activity screen = AppRun.next();
        while (screen != null && !type.isInstance(screen)) {
            screen = AppRun.next();
        }
        if (screen == null) {
            throw new AssertionError(type.getSimpleName() + " did not open");
        }
        return (T) screen;
    }

    /** From the main screen: the "my" tab, then its first security row (账号管理). */
    public static BindListActivity accountScreen(Activity main) {
        AppRun.click(main, R.id.tab_user);
        ListView list = main.findViewById(R.id.lv_security_item);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.settle();
        return nextOf(BindListActivity.class);
    }

    /** What the screen shows once its pending layout has run (a frame's time passes). */
    public static String text(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppRun.screenText(screen);
    }

    /** The SMS code the backend last sent to the mobile (what its console prints). */
    public static String code(String mobile) {
        AppRun.waitFor(() -> TestServer.store().first("validCodes", "mobile", mobile) != null);
        AppRun.settle();
        return String.valueOf(TestServer.store().first("validCodes", "mobile", mobile).get("code"));
    }
}
