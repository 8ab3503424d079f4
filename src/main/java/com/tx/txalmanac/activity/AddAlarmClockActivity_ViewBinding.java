package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * Wires the header's right text button to AddAlarmClockActivity.onClick, on top of the bindings
 * set up by BaseActivity_ViewBinding. findRequiredView throws if the layout lacks tv_header_right.
 * unbind clears the listener and references, and throws if it is called a second time.
 */
public class AddAlarmClockActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddAlarmClockActivity target;

    private View headerRightView;

    public AddAlarmClockActivity_ViewBinding(final AddAlarmClockActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onClick'");
        headerRightView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one double tap cannot save and
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        headerRightView.setOnClickListener(null);
        headerRightView = null;

        super.unbind();
    }
}
