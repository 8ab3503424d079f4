/*
 * Asks the runtime to run the finalizers of objects pending finalization.
 */
package com.dh.commonutilslib;

public class MemoryUtils {

    /**
     * 执行待处理对象的 finalize，释放其持有的本地资源（如已销毁的 WebView）
     */
    public static void release() {
        System.runFinalization();
    }
}
