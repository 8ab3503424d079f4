/*
 * Wires four views of the AddScheduleFragment layout to its onClick method after the base binding
 * has bound the shared views, and unhooks them again in unbind. Each view gets a
 * DebouncingOnClickListener and is kept in a field only so unbind can clear that listener.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AddScheduleFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
    private AddScheduleFragment target;

    private View viewBtnOk;

    private View viewStartTime;

    private View viewRule;

    private View viewRepeat;

    /**
     * super runs first so the inherited views are bound before these. Utils.findRequiredView
     * throws when an id is absent from source, so the layout must contain all four views.
     */
    public AddScheduleFragment_ViewBinding(final AddScheduleFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClick'");
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_rule, "method 'onClick'");
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_repeat, "method 'onClick'");
        viewRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. target is nulled first, then each listener is removed so the
        // views stop referencing the fragment, and the base bindings are cleared last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;


        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewRule.setOnClickListener(null);
        viewRule = null;
        viewRepeat.setOnClickListener(null);
        viewRepeat = null;

        super.unbind();
    }
}
