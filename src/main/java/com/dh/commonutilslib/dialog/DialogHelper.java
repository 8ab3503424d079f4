package com.dh.commonutilslib.dialog;

/**
 * 对话框辅助类。目前只作为 WebViewCommonFragment 的字段类型出现，没有成员被调用。
 */
public class DialogHelper {
}
