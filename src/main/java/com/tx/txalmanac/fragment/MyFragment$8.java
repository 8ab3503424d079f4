package com.tx.txalmanac.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * the keyboard's done key ends signature editing, which hides the keyboard and saves the text
 */
class MyFragment$8 implements TextView.OnEditorActionListener {
    final MyFragment fragment;

    MyFragment$8(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            fragment.setEditMode(false);
            return true;
        }
        return false;
    }
}
