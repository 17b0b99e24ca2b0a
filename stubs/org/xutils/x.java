package org.xutils;

import android.app.Application;

/**
 * Stand-in for xUtils 3's entry class x (the library is not served): the application set by
 * Ext.init and the HTTP manager.
 */
public final class x {

    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
