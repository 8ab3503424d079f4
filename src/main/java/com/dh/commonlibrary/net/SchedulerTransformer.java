package com.dh.commonlibrary.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：调度转换器
 */
class SchedulerTransformer implements Observable.Transformer{

    final ApiClient apiClient;
    SchedulerTransformer(ApiClient apiClient){
        this.apiClient = apiClient;
    }

    /**
     * The input must be an Observable; the same three calls appear in getDataBlock.
     */
    @Override
    public Object call(Object observable) {
        return ((Observable)observable).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
