package com.tx.txalmanac.interceptor;

import android.text.TextUtils;

import com.tx.txalmanac.net.weather.WeatherClient;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.af;
import okhttp3.ag;
import okhttp3.ap;
import okhttp3.as;

/**
 * When the request carries a domain_header_name header, its value is used as a key into
 * WeatherClient's base URLs, and the request is rebuilt toward that entry.
 */
public class DomainHeaderInterceptor implements af {
    @Override
    public as intercept(ag chain) throws IOException {
        ap request = chain.request();
        ac newUpstream = null;
        aa headers = request.c();
        if (headers.b().contains("domain_header_name")) {
            ac upstream = request.a();
            // 读取自定义的 header 值
            String domainKey = headers.a("domain_header_name");

            String newDomainUrl = WeatherClient.getInstance().getBaseUrls().get(domainKey);
            // A missing key, an empty value, or a null result from ac.f all leave the original
            // request unchanged.
            if (!TextUtils.isEmpty(newDomainUrl)) {
                ac newDomainHttpUrl = ac.f(newDomainUrl);

                if (newDomainHttpUrl != null) {
                    newUpstream = upstream.p()
                            .a(newDomainHttpUrl.b())
                            .d(newDomainHttpUrl.f())
                            .a(newDomainHttpUrl.g())
                            .c();
                }
            }
        }
        ap newReq = null != newUpstream ? request.e().a(newUpstream).a() : request;
        return chain.proceed(newReq);
    }
}
