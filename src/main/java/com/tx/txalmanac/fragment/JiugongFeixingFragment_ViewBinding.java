/*
 * Binds JiugongFeixingFragment's sixteen views (one GridView, twelve TextViews and three
 * ImageViews) from its root view after the base binding runs. unbind nulls each of those fields
 * again before delegating to the base unbind.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class JiugongFeixingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private JiugongFeixingFragment target;

    public JiugongFeixingFragment_ViewBinding(JiugongFeixingFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, with a message naming the field, when the id is absent or the view
        // is not of the given class. A layout that drops or retypes any of these ids therefore
        // fails when the binding is constructed, not later when the field is used.
        target.mGv = Utils.findRequiredViewAsType(source, R.id.mGv, "field 'mGv'", GridView.class);
        target.tvLiunian = Utils.findRequiredViewAsType(source, R.id.tv_liunian, "field 'tvLiunian'", TextView.class);
        target.tvLiuyue = Utils.findRequiredViewAsType(source, R.id.tv_liuyue, "field 'tvLiuyue'", TextView.class);
        target.tvLiuri = Utils.findRequiredViewAsType(source, R.id.tv_liuri, "field 'tvLiuri'", TextView.class);
        target.tvLiuRiTitle = Utils.findRequiredViewAsType(source, R.id.tv_liu_ri_title, "field 'tvLiuRiTitle'", TextView.class);
        target.tvLiuRiResult = Utils.findRequiredViewAsType(source, R.id.tv_liu_ri_result, "field 'tvLiuRiResult'", TextView.class);
        target.tvLiuRiYuyi = Utils.findRequiredViewAsType(source, R.id.tv_liu_ri_yuyi, "field 'tvLiuRiYuyi'", TextView.class);
        target.tvLiuYueTitle = Utils.findRequiredViewAsType(source, R.id.tv_liu_yue_title, "field 'tvLiuYueTitle'", TextView.class);
        target.tvLiuYueResult = Utils.findRequiredViewAsType(source, R.id.tv_liu_yue_result, "field 'tvLiuYueResult'", TextView.class);
        target.tvLiuYueYuyi = Utils.findRequiredViewAsType(source, R.id.tv_liu_yue_yuyi, "field 'tvLiuYueYuyi'", TextView.class);
        target.tvLiuNianTitle = Utils.findRequiredViewAsType(source, R.id.tv_liu_nian_title, "field 'tvLiuNianTitle'", TextView.class);
        target.tvLiuNianResult = Utils.findRequiredViewAsType(source, R.id.tv_liu_nian_result, "field 'tvLiuNianResult'", TextView.class);
        target.tvLiuNianYuyi = Utils.findRequiredViewAsType(source, R.id.tv_liu_nian_yuyi, "field 'tvLiuNianYuyi'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    }

    @Override
    public void unbind() {
        JiugongFeixingFragment target = this.target;
        // The first unbind nulls target, so a repeated call reaches this check and throws instead
        // of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is cleared here, so the fragment stops holding its
        // views once they are unbound. A field added to one list must be added to the other.
        target.mGv = null;
        target.tvLiunian = null;
        target.tvLiuyue = null;
        target.tvLiuri = null;
        target.tvLiuRiTitle = null;
        target.tvLiuRiResult = null;
        target.tvLiuRiYuyi = null;
        target.tvLiuYueTitle = null;
        target.tvLiuYueResult = null;
        target.tvLiuYueYuyi = null;
        target.tvLiuNianTitle = null;
        target.tvLiuNianResult = null;
        target.tvLiuNianYuyi = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;

        // The base unbind runs last, the reverse of the constructor, which calls super first.
        super.unbind();
    }
}
