/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager system service;
 * the single-argument show and hideKeyboard delegate to the two-argument methods.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtils {

    public static void showSoftInput(EditText editText) {
        showSoftInput(editText.getContext(), editText);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Making the field focusable, including in touch mode, lets requestFocus succeed, since
        // the keyboard is shown for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        hideSoftInput(context, editText);
    }
}
