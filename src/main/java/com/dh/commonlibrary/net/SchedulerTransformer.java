package com.dh.commonlibrary.net;

import rx.j;
import rx.m;

/**
 * 描述：调度转换器
 */
class SchedulerTransformer implements m{

    final ApiClient apiClient;
    SchedulerTransformer(ApiClient apiClient){
        this.apiClient = apiClient;
    }

    /**
     * The input must be a j; the same three calls appear in getDataBlock.
     */
    @Override
    public Object a(Object observable) {
        return ((j)observable).b(rx.f.a_2.a())
                .c(rx.f.a_2.a())
                .a(rx.a.b.a_2.a());
    }
}
