package com.tx.txalmanac.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginStateCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.presenter.CsItemPresenter;

/**
 * on login it shows the masked mobile, shows the edit icon and requests the signature by uid; on
 * logout it resets the header to its defaults
 */
class MyFragment$10 extends LoginStateCallback {
    final MyFragment fragment;

    MyFragment$10(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            UserData user = UserSession.getInstance().getUser();
            fragment.mTvUsername.setText(BitmapUtils.maskMobile(user.getMobile()));
            // the field stays disabled until iv_edit switches edit mode on
            fragment.mEtSignature.setEnabled(false);
            ((CsItemPresenter) fragment.presenter).loadSignature(user.getUid());
            ViewUtils.show(fragment.mIvEdit);
            // all three branches do the same thing: an empty avatar URL gets the default image;
            // any other gender value leaves the avatar unchanged
            final int gender = user.getGender();
            if (gender == 1) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                } else {
                    ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                }
            } else if (gender == 2) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                } else {
                    ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                }
            } else if (gender == 0) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                } else {
                    ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                }
            }

        } else {
            fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
            fragment.mTvUsername.setText("登录/注册");
            ViewUtils.hide(new View[]{fragment.mIvEdit});
            fragment.mEtSignature.setEnabled(false);
            // setText fires MyFragment$7, so fragment.signature also becomes the default text
            fragment.mEtSignature.setText(fragment.getResources().getString(R.string.default_signatuer));
        }
    }
}
