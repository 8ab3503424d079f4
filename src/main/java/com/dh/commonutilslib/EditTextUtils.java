package com.dh.commonutilslib;

import android.widget.EditText;

/**
 * 输入框
 */
public class EditTextUtils {

    /**
     * 输入框获得焦点，光标移到文字末尾
     */
    public static void focus(EditText editText) {
        // requestFocus does nothing on a view that cannot take focus, so focusability is enabled
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }
}
