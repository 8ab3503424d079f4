/*
 * Connects AboutActivity's layout to its fields and click handler. The constructor looks up four
 * text views and assigns them to the target's fields. It then looks up six clickable views, keeps
 * each one in a field, and gives each a listener that forwards the click to target.onClick. unbind
 * undoes all of this, and it may be called only once after construction.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This is non-null from construction until unbind runs. unbind treats null as meaning the
     * bindings were already cleared.
     */
    private AboutActivity target;

    private View viewRate;
    private View viewCooperation;
    private View viewWechat;
    private View viewUserAgreement;
    private View viewPrivacyPolicy;
    private View viewQq;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        // Each required lookup throws if the id is missing from the layout, and the quoted
        // description names the field in the error message.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.tvCooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'tvCooperation'", TextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);

        // The view is kept in a field so that unbind can remove its listener later. Every
        // clickable view below follows this same pattern.
        view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onClick'");
        viewRate = view;
        // DebouncingOnClickListener ignores a further click that arrives before the current one
        // has been handled, which stops a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_cooperation, "method 'onClick'");
        viewCooperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClick'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onClick'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onClick'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing views that have already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
        target.tvCooperation = null;
        target.tvWechat = null;
        target.tvQQ = null;

        // Removing the listeners matters because each anonymous listener captures target. Leaving
        // them attached would keep the activity reachable from its views.
        viewRate.setOnClickListener(null);
        viewRate = null;
        viewCooperation.setOnClickListener(null);
        viewCooperation = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;

        // The base binding is cleared last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
