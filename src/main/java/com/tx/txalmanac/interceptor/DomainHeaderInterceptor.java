/*
 * OkHttp interceptor that sends a request to another host, chosen by its domain_header_name
 * header. The header value is used as a key into WeatherClient's base-URL map. Only scheme, host
 * and port are taken from the mapped URL; path, query and headers stay as they were.
 */
package com.tx.txalmanac.interceptor;

import android.text.TextUtils;

import com.tx.txalmanac.net.weather.WeatherClient;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl newUpstream = null;
        Headers headers = request.headers();
        if (headers.names().contains("domain_header_name")) {
            HttpUrl upstream = request.url();
            // 读取自定义的 header 值
            String domainKey = headers.get("domain_header_name");

            String newDomainUrl = WeatherClient.getInstance().getBaseUrls().get(domainKey);
            // A missing key, an empty value, or a null result from HttpUrl.parse all leave the original
            // request unchanged.
            if (!TextUtils.isEmpty(newDomainUrl)) {
                HttpUrl newDomainHttpUrl = HttpUrl.parse(newDomainUrl);

                if (newDomainHttpUrl != null) {
                    // Example: with a mapped https URL that has no explicit port, HttpUrl reports
                    // port 443. A request made over http on port 80 then goes to the mapped host
                    // over https on 443, with the same path and query.
                    newUpstream = upstream.newBuilder()
                            .scheme(newDomainHttpUrl.scheme())
                            .host(newDomainHttpUrl.host())
                            .port(newDomainHttpUrl.port())
                            .build();
                }
            }
        }
        // newBuilder copies every header, including domain_header_name itself. Without a rewrite
        // the original request object is passed on unchanged.
        Request newReq = null != newUpstream ? request.newBuilder().url(newUpstream).build() : request;
        return chain.proceed(newReq);
    }
}
