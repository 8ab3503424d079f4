/*
 * Bottom banner card holder; it adds nothing to BaseHolder's more-button lookup.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

/**
 * 首页列表最底部的横幅卡片，没有需要绑定的数据
 */
class BannerHolder extends BaseHolder {

    BannerHolder(View itemView) {
        super(itemView);
    }
}
