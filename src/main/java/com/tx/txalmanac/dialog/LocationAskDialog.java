/*
 * Prompt on ResetWidthDialog with a settings row and an underlined link row. The link only
 * dismisses the dialog, while the settings action is left to the caller. As with the locating
 * dialog, 80 dp in pixels goes to the superclass, and views are looked up in init.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

public class LocationAskDialog extends ResetWidthDialog {

    private TextView tvSettings;
    private TextView tvLink;

    public LocationAskDialog(Context context) {
        super(context, DensityUtils.dp2px(context, 80.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_ask;
    }

    @Override
    public void init() {
        tvSettings = (TextView) findViewById(R.id.tv_settings);
        tvLink = (TextView) findViewById(2131297072);
        // This adds the underline flag and keeps the paint's other flags.
        tvLink.getPaint().setFlags(tvLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * tvSettings is assigned in init, so this needs init to have run; nothing dismisses the dialog
     * on this tap unless the listener does.
     */
    public void setSettingsClickListener(View.OnClickListener listener) {
        tvSettings.setOnClickListener(listener);
    }
}
