package com.tx.txalmanac.net;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;

import stubserver.StubServer;

/**
 * The stub server for the test JVM, on 127.0.0.1. ApiClient is made once per Robolectric sandbox, on the app's
 * first request, and reads api.base.url then. The build sets that property for the whole test JVM (a port it
 * reserves), so the app talks to this server whichever test makes its first request; the first sandbox to ask
 * starts the server there, and it stays up until the JVM ends. Without the property, a free port is taken and
 * the property set here.
 */
public final class LocalServer {
    private static boolean started;

    public static synchronized void get() throws IOException {
        if (started) {
            return;
        }
        String url = System.getProperty("api.base.url");
        if (url == null) {
            StubServer server = StubServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        } else {
            try {
                StubServer.start(URI.create(url).getPort());
            } catch (BindException e) {
                // LocalServer of another sandbox in this JVM (its own copy of this class) serves the port.
            }
        }
        started = true;
    }
}
