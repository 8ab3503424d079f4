package com.tx.txalmanac.net;

import java.io.IOException;

import stubserver.StubServer;

/**
 * One stub server for the test JVM (for each Robolectric sandbox), started on a free port of
 * 127.0.0.1. ApiClient is a singleton that reads api.base.url once, so the property is set before
 * its first use and the server stays up until the JVM ends.
 */
final class LocalServer {
    private static StubServer server;

    static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }
}
