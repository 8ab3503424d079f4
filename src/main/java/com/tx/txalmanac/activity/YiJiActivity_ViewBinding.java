/*
 * ButterKnife binding for YiJiActivity: after the base binding it looks up the required list_view
 * as a ListView into mListView, and unbind clears that field before the base unbind, throwing if
 * it is called twice.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class YiJiActivity_ViewBinding extends BaseActivity_ViewBinding {
    private YiJiActivity target;

    public YiJiActivity_ViewBinding(YiJiActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        YiJiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
