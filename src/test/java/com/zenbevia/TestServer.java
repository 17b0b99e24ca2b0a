package com.zenbevia;

import backend.Server;
import backend.Store;

/**
 * The stand-in backend, started in-process once per test JVM on the free port that the build reserved
 * (gk.port; gk.server points the app's WebUrl at it). fresh() puts the seed back before a case.
 */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    public static synchronized Store fresh() {
        try {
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
