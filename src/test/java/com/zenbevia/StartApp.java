package com.zenbevia;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: `mvn -q test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false`. Starts the app from its launcher under Robolectric,
 * follows the screens it opens by itself, and prints what each one shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity screen = AppRun.launch();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.print(AppRun.screenText(screen));
            screen = AppRun.next();
        }
    }
}
