package com.zenbevia;

import android.app.Activity;

import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command (not part of the test suite): starts the app from its launcher under Robolectric,
 * follows the screens it opens and prints what each one shows. With -Dlogin=phone:password it types them
 * into the login screen and submits, then shows each tab of the main screen. The app talks to the backend
 * at gk.server (the README's backend command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String login = System.getProperty("login", "");
        Activity screen = AppRun.launch();
        while (screen != null) {
            print(screen);
            if (screen instanceof LoginAndRigisterActivity && login.contains(":")) {
                AppRun.type(screen, R.id.userName, login.substring(0, login.indexOf(':')));
                AppRun.type(screen, R.id.password, login.substring(login.indexOf(':') + 1));
                System.out.println("-- login as " + login.substring(0, login.indexOf(':')));
                AppRun.click(screen, R.id.sumbmit);
                login = "";
            }
            if (screen instanceof MainActivity && !screen.isFinishing()) {
                for (int tab : new int[]{R.id.tab_message, R.id.tab_user}) {
                    AppRun.click(screen, tab);
                    print(screen);
                }
            }
            screen = AppRun.next();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(AppRun.screenText(screen));
    }
}
