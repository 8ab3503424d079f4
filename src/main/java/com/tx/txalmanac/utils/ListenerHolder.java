package com.tx.txalmanac.utils;

final class ListenerHolder {
    final WebViewHelper owner;

    ListenerHolder(WebViewHelper owner) {
        this.owner = owner;
    }
}
