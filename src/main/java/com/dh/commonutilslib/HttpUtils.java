/*
 * Sends a blocking form-encoded POST through HttpURLConnection and returns the raw response bytes,
 * with null for every failure. The body is built before the connection opens and is then written.
 * The status is checked before the response stream is read, and the connection is disconnected in
 * all cases.
 */
package com.dh.commonutilslib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求，须在子线程调用
 */
public class HttpUtils {

    /**
     * 以表单（application/x-www-form-urlencoded，UTF-8）POST params 到 url，
     * 返回响应体；请求失败或响应码不是 200 时返回 null
     */
    public static byte[] request(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Keys and values go through URLEncoder, so a space becomes '+' and '&'
                    // becomes %26, and a null value is sent as empty: {a: "1 2", b: null} gives
                    // "a=1+2&b=". A null map gives an empty body that is still posted.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 30 s, so a slow connect followed by a slow read can block for about
            // a minute.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            // Closing the output ends the body; getResponseCode then waits for the server's reply.
            out.close();
            // Only 200 counts as success; any other code, including 201 or 204, returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
