/*
 * Holder for type 4 alarm rows, adding the repeat text and the on/off switch, whose tag carries
 * the bound bean for its change listener.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;

class SwitchAlarmHolder extends BaseAlarmHolder {

    final TextView repeatText;
    final SwitchButton openSwitch;

    public SwitchAlarmHolder(View itemView) {
        super(itemView);
        repeatText = (TextView) itemView.findViewById(R.id.repeat_text);
        openSwitch = (SwitchButton) itemView.findViewById(R.id.open_switch);
    }
}
