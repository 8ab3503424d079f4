/*
 * Picture-source chooser with album and camera rows that handles no clicks itself; callers attach
 * listeners through the two setters after construction, once the views are bound.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

public class ChoosePicDialog extends BaseDialog {
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    public ChoosePicDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_pic;
    }

    @Override
    public void init() {
        // Tapping outside the window cancels the chooser without calling either listener.
        setCanceledOnTouchOutside(true);
    }

    public void setAlbumClickListener(View.OnClickListener listener) {
        tvAlbum.setOnClickListener(listener);
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        tvCamera.setOnClickListener(listener);
    }

}
