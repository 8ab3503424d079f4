package com.dh.commonlibrary.net;

/**
 * Creates the single ApiClient lazily, when getInstance first loads this class.
 */
class ApiClientHolder {
    final static ApiClient instance = new ApiClient();
}
