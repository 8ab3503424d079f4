/*
 * Robolectric tests that run a fresh ApiClient against a MockWebServer on the loopback address and
 * check when a stored access token is renewed before a flagged request. setUp points the
 * api.base.url system property at the mock server before building the client, and tearDown
 * restores the previous value. Each test seeds the token, expiry and last-renewal time in SpUtils,
 * then queues responses in the order the client must request them. It waits for the callback by
 * idling the main looper.
 */
package com.dh.commonlibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dh.commonutilslib.SpUtils;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * ApiClient against a local MockWebServer: a request flagged is_need_access_token=1 goes through
 * AccessTokenInterceptor, which renews a token close to expiry before the request is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessTokenRenewalTest {

    /**
     * is_need_access_token=1 in the URL is the flag that sends this request through the token
     * check.
     */
    private static final String INFO_URL = "v1/pass.other/info.html?is_need_access_token=1";

    private MockWebServer server;
    private ApiClient apiClient;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Remembered so tearDown can restore it, or clear it if it was not set.
        baseUrl = System.getProperty("api.base.url");
        // the app's own client, made once for the JVM, stays on the local server the other tests use
        ApiClient.getInstance();
        System.setProperty("api.base.url", server.url("/").toString());
        // Constructed after the property is set, so this instance is created while the property
        // names the mock server's root URL.
        apiClient = new ApiClient();
        SpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (baseUrl == null) {
            System.clearProperty("api.base.url");
        } else {
            System.setProperty("api.base.url", baseUrl);
        }
        server.shutdown();
    }

    @Test
    public void tokenNearExpiryIsRenewedBeforeTheRequest() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        long newExpiresIn = now + 7 * 86400;
        // Expiry is stored as an absolute epoch second one hour ahead, with the last renewal at
        // the current time.
        storeToken("old-token", now + 3600, now);
        // MockWebServer answers in enqueue order, so the first request must be the renewal and the
        // second the original call.
        server.enqueue(new MockResponse().setBody(
                "{\"status\":1,\"data\":{\"token\":\"new-token\",\"expires_in\":" + newExpiresIn + "}}"));
        server.enqueue(new MockResponse().setBody("{\"error_code\":0,\"status\":1,\"msg\":\"\",\"data\":\"ok\"}"));

        RecordingCallback callback = request();

        RecordedRequest renewal = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(renewal);
        HttpUrl renewalUrl = renewal.getRequestUrl();
        assertEquals("/v1/pass.token/renewal.html", renewalUrl.encodedPath());
        assertEquals("1", renewalUrl.queryParameter("is_need_access_token"));
        // The renewal carries the old token and the app_id given in the original request's
        // parameters.
        assertEquals("old-token", renewalUrl.queryParameter("access_token"));
        assertEquals("32", renewalUrl.queryParameter("app_id"));
        // No business in the request, so app 32's default is sent.
        assertEquals("13", renewalUrl.queryParameter("business"));

        RecordedRequest original = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(original);
        assertEquals("/v1/pass.other/info.html", original.getRequestUrl().encodedPath());
        // The original request goes out only after the renewal, and it carries the new token.
        assertEquals("new-token", original.getRequestUrl().queryParameter("access_token"));

        awaitResult(callback);
        assertNull(callback.errorMsg);
        assertEquals("ok", callback.result);

        assertEquals("new-token", SpUtils.getInstance().getString("access_token"));
        assertEquals(newExpiresIn, SpUtils.getInstance().getLong("expires_in"));
        long lastRenewal = SpUtils.getInstance().getLong("last_newal");
        // The renewal time is stored in seconds; the 60 s window allows for a slow test run.
        assertTrue(lastRenewal >= now && lastRenewal <= now + 60);
    }

    @Test
    public void tokenFarFromExpiryIsSentWithoutRenewal() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Ten days ahead, against one hour in the first test, so the two tests fix one case with
        // renewal and one without.
        long expiresIn = now + 10 * 86400;
        long lastRenewal = now - 3600;
        storeToken("old-token", expiresIn, lastRenewal);
        server.enqueue(new MockResponse().setBody("{\"error_code\":0,\"status\":1,\"msg\":\"\",\"data\":\"ok\"}"));

        RecordingCallback callback = request();

        RecordedRequest original = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(original);
        assertEquals("/v1/pass.other/info.html", original.getRequestUrl().encodedPath());
        assertEquals("old-token", original.getRequestUrl().queryParameter("access_token"));

        awaitResult(callback);
        assertEquals("ok", callback.result);
        // Exactly one request shows that no renewal call was made.
        assertEquals(1, server.getRequestCount());

        assertEquals("old-token", SpUtils.getInstance().getString("access_token"));
        assertEquals(expiresIn, SpUtils.getInstance().getLong("expires_in"));
        // All three stored values are left untouched.
        assertEquals(lastRenewal, SpUtils.getInstance().getLong("last_newal"));
    }

    private static void storeToken(String token, long expiresIn, long lastRenewal) {
        SpUtils.getInstance().putString("access_token", token);
        SpUtils.getInstance().putLong("expires_in", expiresIn);
        SpUtils.getInstance().putLong("last_newal", lastRenewal);
    }

    /**
     * The way LoginApi.postRequest sends a request: a GET with app_id as text.
     */
    private RecordingCallback request() {
        Map<String, Object> params = new HashMap<>();
        // The only parameter. The first test expects the same value to reappear on the renewal
        // request.
        params.put("app_id", "32");
        RecordingCallback callback = new RecordingCallback();
        apiClient.getPlain(INFO_URL, params, callback);
        return callback;
    }

    /**
     * The result is delivered on the main looper, which the test drives by hand.
     */
    private static void awaitResult(RecordingCallback callback) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for at most 5 s. An error ends the wait just as a result does, and on
        // timeout the assertions that follow fail.
        while (callback.result == null && callback.errorMsg == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted just before the loop stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class RecordingCallback implements ResultCallback<String> {
        /**
         * Volatile, so writes from another thread are visible to the polling loop.
         */
        volatile String result;
        volatile String errorMsg;

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Code and message are joined, so any error, even one with a null message, leaves
            // errorMsg non-null.
            this.errorMsg = errorCode + " " + errorMsg;
        }

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }
    }
}
