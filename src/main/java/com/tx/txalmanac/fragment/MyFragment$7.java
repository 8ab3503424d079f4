package com.tx.txalmanac.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dh.commonutilslib.ToastUtils;

class MyFragment$7 implements TextWatcher {
    final MyFragment fragment;

    MyFragment$7(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // signature follows every change, including setText calls made elsewhere in the fragment
        fragment.signature = charSequence.toString();
        // the signature is cut to 16 characters
        if (!TextUtils.isEmpty(fragment.signature) && fragment.signature.length() > 16) {
            fragment.signature = fragment.signature.substring(0, 16);
            // setText re-enters this method with 16 characters, which passes the check, so it does
            // not loop
            fragment.mEtSignature.setText(fragment.signature);
            fragment.mEtSignature.setSelection(16);
            ToastUtils.show(fragment.mContext, "个性签名长度超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
