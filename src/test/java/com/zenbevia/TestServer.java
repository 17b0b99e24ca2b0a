package com.zenbevia;

import backend.Server;
import backend.Store;

import com.zenbevia.base.LosetokenDialogActivity;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The stand-in backend, started in-process once per test JVM on the free port that the build reserved
 * (gk.port; gk.server points the app's WebUrl at it). fresh() puts the seed back before a case and
 * forgets the earlier case's screens that the app's static parts still hold.
 */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    public static synchronized Store fresh() {
        try {
            // a new case is a new start of the app: screens of an earlier case no longer listen or show
            Field listeners = EventManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(EventManager.getInstance())).clear();
            Field showing = LosetokenDialogActivity.class.getDeclaredField("showing");
            showing.setAccessible(true);
            showing.set(null, null);
            DyUtils.release();
            if (server == null) {
                server = Server.start(Integer.getInteger("gk.port", 0));
            } else {
                server.store().reset();
            }
            return server.store();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static synchronized Store store() {
        return server == null ? fresh() : server.store();
    }
}
