/*
 * Binds the birthday form's name box, time, rule, repeat, remark and title labels, plus the
 * contact label and repeat row, into the fragment. Clicks on five views (remark label, repeat row,
 * contact label, start-time row and alarm-rule row) go to the fragment's one onClick, which tells
 * them apart by id. unbind clears the fields, detaches all five listeners, fails on a second call,
 * and then releases the base bindings.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BirthdayFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BirthdayFragment target;

    /**
     * Held for unbind, because the start-time and alarm-rule rows have no fragment field and the
     * other fragment fields are nulled before the listeners are removed.
     */
    private View viewTvBirthdayRemark;
    private View viewLayoutAlarmRule;
    private View viewLayoutAlarmRepeat;
    private View viewTvChooseContact;
    private View viewLayoutStartTime;

    public BirthdayFragment_ViewBinding(final BirthdayFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw with the field name in the message when an id is missing from the
        // layout, so a layout that does not match fails right here.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_birthday_name, "field 'mEtName'", EditText.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_birthday_time, "field 'mTvStartTime'", TextView.class);
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_alarm_rule, "field 'mTvRule'", TextView.class);
        target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_birthday_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view, R.id.tv_birthday_remark, "field 'mTvRemark'", TextView.class);
        viewTvBirthdayRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTvTitle'", TextView.class);
        // mLayoutReapeat gets the plain View with no cast, since the fragment only shows and hides
        // it.
        view = Utils.findRequiredView(source, R.id.layout_alarm_repeat, "field 'mLayoutReapeat' and method 'onClick'");
        target.mLayoutReapeat = view;
        viewLayoutAlarmRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_contact, "field 'mTvChooseContact' and method 'onClick'");
        target.mTvChooseContact = Utils.castView(view, R.id.tv_choose_contact, "field 'mTvChooseContact'", TextView.class);
        viewTvChooseContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTvTitle2'", TextView.class);
        // The start-time and alarm-rule rows bind only a click handler, so their description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClick'");
        viewLayoutStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_alarm_rule, "method 'onClick'");
        viewLayoutAlarmRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BirthdayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw before any view is touched.
        this.target = null;

        target.mEtName = null;
        target.mTvStartTime = null;
        target.mTvRule = null;
        target.mTvRepeat = null;
        target.mTvRemark = null;
        target.mTvTitle = null;
        target.mLayoutReapeat = null;
        target.mTvChooseContact = null;
        target.mTvTitle2 = null;

        // Each anonymous listener captures the fragment, so removing the listeners stops the views
        // from keeping the fragment reachable after unbind.
        viewTvBirthdayRemark.setOnClickListener(null);
        viewTvBirthdayRemark = null;
        viewLayoutAlarmRepeat.setOnClickListener(null);
        viewLayoutAlarmRepeat = null;
        viewTvChooseContact.setOnClickListener(null);
        viewTvChooseContact = null;
        viewLayoutStartTime.setOnClickListener(null);
        viewLayoutStartTime = null;
        viewLayoutAlarmRule.setOnClickListener(null);
        viewLayoutAlarmRule = null;

        super.unbind();
    }
}
