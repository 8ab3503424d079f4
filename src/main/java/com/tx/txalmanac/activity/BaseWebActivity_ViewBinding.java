/*
 * Binds the second header's views of a BaseWebActivity and wires their click handling. The
 * constructor first lets BaseActivity_ViewBinding bind its part. It then looks up each view by id
 * in the source view and stores it in the activity's fields. For clickable ids it also attaches a
 * debouncing listener that forwards to the activity's onClick. unbind clears every field it set
 * and detaches the listeners it kept, then lets the parent unbind last. It may run only once per
 * binding.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;

import com.tx.txalmanac.R;

import butterknife.internal.Utils;

public class BaseWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; null here marks the binding as already released.
     */
    private BaseWebActivity target;

    /**
     * References to views that received a listener, kept only so unbind can remove those listeners
     * again.
     */
    private View rightCloseView;
    private View rightView3;
    private View rightClose2View;
    private View leftHeaderView;
    private View headerRightView;
    private View rightView;

    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each clickable lookup, so one fetched view can be cast into a field and also
        // receive a listener.
        View view;
        view = source.findViewById(R.id.mIvRightClose);
        target.mIvRightClose = Utils.castView(view, R.id.mIvRightClose, "field 'mIvRightClose'", ImageView.class);
        // A missing view gets no listener and its holder field stays null, so unbind skips it.
        if (view != null) {
            rightCloseView = view;
            view.setOnClickListener(new RightCloseClickListener(this, target));
        }
        // Optional lookup: the field is null when the layout lacks this id, so code using it must
        // check for null.
        target.mIvClose2 = Utils.findOptionalViewAsType(source, R.id.mIvClose2, "field 'mIvClose2'", ImageView.class);
        // Kept as a plain View without casting, so any view type with this id is accepted.
        target.mViewStatusBarPlace2 = source.findViewById(R.id.mViewStatusBarPlace2);
        view = source.findViewById(R.id.mIvRight3);
        target.mIvRight3 = Utils.castView(view, R.id.mIvRight3, "field 'mIvRight3'", ImageView.class);
        if (view != null) {
            rightView3 = view;
            // Same pattern as above: cast into the field, then remember the view and attach the
            // forwarding listener.
            view.setOnClickListener(new Right3ClickListener(this, target));
        }
        view = source.findViewById(R.id.mIvRightClose2);
        target.mIvRightClose2 = Utils.castView(view, R.id.mIvRightClose2, "field 'mIvRightClose2'", ImageView.class);
        if (view != null) {
            rightClose2View = view;
            view.setOnClickListener(new RightClose2ClickListener(this, target));
        }
        target.mIvMid2 = Utils.findOptionalViewAsType(source, R.id.mIvMid2, "field 'mIvMid2'", ImageView.class);
        target.mTvTitle2 = Utils.findOptionalViewAsType(source, R.id.mTvTitle2, "field 'mTvTitle2'", TextView.class);
        target.mTvRightTitle2 = Utils.findOptionalViewAsType(source, R.id.mTvRightTitle2, "field 'mTvRightTitle2'", TextView.class);
        target.mTvLeftTitle2 = Utils.findOptionalViewAsType(source, R.id.mTvLeftTitle2, "field 'mTvLeftTitle2'", TextView.class);
        target.mLayoutHeaderRight2 = Utils.findOptionalViewAsType(source, R.id.mLayoutHeaderRight2, "field 'mLayoutHeaderRight2'", RelativeLayout.class);
        view = source.findViewById(R.id.mLayoutHeaderLeft2);
        // Cast to RelativeLayout; a view of another type with this id fails the cast here instead
        // of later.
        target.mLayoutHeaderLeft2 = Utils.castView(view, R.id.mLayoutHeaderLeft2, "field 'mLayoutHeaderLeft2'", RelativeLayout.class);
        if (view != null) {
            leftHeaderView = view;
            view.setOnClickListener(new HeaderLeftClickListener(this, target));
        }
        target.mLayoutHeader2 = Utils.findOptionalViewAsType(source, R.id.mLayoutHeader2, "field 'mLayoutHeader2'", RelativeLayout.class);
        target.mLayoutHeaderOuter2 = Utils.findOptionalViewAsType(source, R.id.mLayoutHeaderOuter2, "field 'mLayoutHeaderOuter2'", LinearLayout.class);
        // mHeaderRight2 and mIvRight only get click listeners; no activity field is assigned for
        // them here, so unbind has no field to clear for them.
        view = source.findViewById(R.id.mHeaderRight2);
        if (view != null) {
            headerRightView = view;
            view.setOnClickListener(new HeaderRightClickListener(this, target));
        }
        view = source.findViewById(R.id.mIvRight);
        if (view != null) {
            rightView = view;
            view.setOnClickListener(new RightClickListener(this, target));
        }
    }

    @Override
    public void unbind() {
        BaseWebActivity target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same set the constructor assigned, so the activity holds no
        // stale view references after unbinding.
        target.mIvRightClose = null;
        target.mIvClose2 = null;
        target.mViewStatusBarPlace2 = null;
        target.mIvRight3 = null;
        target.mIvRightClose2 = null;
        target.mIvMid2 = null;
        target.mTvTitle2 = null;
        target.mTvRightTitle2 = null;
        target.mTvLeftTitle2 = null;
        target.mLayoutHeaderRight2 = null;
        target.mLayoutHeaderLeft2 = null;
        target.mLayoutHeader2 = null;
        target.mLayoutHeaderOuter2 = null;


        // Removing each kept listener drops its reference to the activity, so these views no
        // longer call into it once unbound.
        if (rightCloseView != null) {
            rightCloseView.setOnClickListener((android.view.View.OnClickListener) null);
            rightCloseView = null;
        }
        if (rightView3 != null) {
            rightView3.setOnClickListener((android.view.View.OnClickListener) null);
            rightView3 = null;
        }
        if (rightClose2View != null) {
            rightClose2View.setOnClickListener((android.view.View.OnClickListener) null);
            rightClose2View = null;
        }
        if (leftHeaderView != null) {
            leftHeaderView.setOnClickListener((android.view.View.OnClickListener) null);
            leftHeaderView = null;
        }
        if (headerRightView != null) {
            headerRightView.setOnClickListener((android.view.View.OnClickListener) null);
            headerRightView = null;
        }
        if (rightView != null) {
            rightView.setOnClickListener((android.view.View.OnClickListener) null);
            rightView = null;
        }

        // The parent is released after this class's own bindings, the reverse of the constructor,
        // where super ran first.
        super.unbind();
    }

    /**
     * Each listener class forwards to the same activity.onClick, so the activity tells the buttons
     * apart by the clicked view's id. ButterKnife's DebouncingOnClickListener ignores further
     * clicks, on any such listener, until its re-enable runnable has run on the main thread; this
     * drops rapid double taps.
     */
    static class RightCloseClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        RightCloseClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            // Receives the tapped view, so mIvRightClose reaches onClick with its own id.
            activity.onClick(p0);
        }
    }

    /**
     * Same forwarding, attached to mIvRight3.
     */
    static class Right3ClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        Right3ClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClick(p0);
        }
    }

    /**
     * Same forwarding, attached to mIvRightClose2.
     */
    static class RightClose2ClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        RightClose2ClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClick(p0);
        }
    }

    /**
     * Same forwarding, attached to the left header layout mLayoutHeaderLeft2.
     */
    static class HeaderLeftClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        HeaderLeftClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClick(p0);
        }
    }

    /**
     * Same forwarding, attached to mHeaderRight2, which has no field on the activity.
     */
    static class HeaderRightClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        HeaderRightClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClick(p0);
        }
    }

    /**
     * Same forwarding, attached to mIvRight, which this class binds only for clicks.
     */
    static class RightClickListener extends DebouncingOnClickListener {
        final BaseWebActivity_ViewBinding binding;
        final BaseWebActivity activity;

        RightClickListener(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClick(p0);
        }
    }
}
