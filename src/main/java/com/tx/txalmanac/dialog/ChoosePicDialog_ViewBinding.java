/*
 * Binds the picture chooser's two TextViews from a source view and clears them on unbind; a lookup
 * fails, naming the field, when an id is missing or the view is not a TextView.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ChoosePicDialog_ViewBinding implements Unbinder {
    private ChoosePicDialog target;

    public ChoosePicDialog_ViewBinding(ChoosePicDialog target, View source) {
        this.target = target;

        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
        target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoosePicDialog target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAlbum = null;
        target.tvCamera = null;
    }
}
