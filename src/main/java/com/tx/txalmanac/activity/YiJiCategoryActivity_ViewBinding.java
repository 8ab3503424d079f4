/*
 * ButterKnife binding for YiJiCategoryActivity: the constructor looks up the required list, the
 * two tab labels and the two underline views into the activity's fields, and routes clicks on both
 * labels to its onClick through debouncing listeners. The two label views are kept in fields so
 * unbind can detach those listeners after nulling the activity's fields; unbind throws if called a
 * second time.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class YiJiCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private YiJiCategoryActivity target;

    private View yiClickView;
    private View jiClickView;

    public YiJiCategoryActivity_ViewBinding(YiJiCategoryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mListView'", ListView.class);
        // findRequiredView fails with the given description when the id is absent, and castView
        // then checks that the found view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_yi, "field 'mTvYi' and method 'onClick'");
        target.mTvYi = Utils.castView(view, R.id.tv_yi, "field 'mTvYi'", TextView.class);
        yiClickView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap switches the tab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ji, "field 'mTvJi' and method 'onClick'");
        target.mTvJi = Utils.castView(view, R.id.tv_ji, "field 'mTvJi'", TextView.class);
        jiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mViewLineYi = Utils.findRequiredView(source, R.id.view_line_yi, "field 'mViewLineYi'");
        target.mViewLineJi = Utils.findRequiredView(source, R.id.view_line_ji, "field 'mViewLineJi'");
    }

    @Override
    public void unbind() {
        YiJiCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTvYi = null;
        target.mTvJi = null;
        target.mViewLineYi = null;
        target.mViewLineJi = null;

        // Listeners are removed from the saved label views so later clicks no longer reach the
        // released activity.
        yiClickView.setOnClickListener(null);
        yiClickView = null;
        jiClickView.setOnClickListener(null);
        jiClickView = null;

        super.unbind();
    }
}
