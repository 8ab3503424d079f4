/*
 * Presenter type for the white list screen; it adds nothing to Presenter.
 */
package com.tx.commonwebviewlib.whitelist;

import com.dh.commonlibrary.base.Presenter;

public interface WhiteListPresenter<V> extends Presenter {
}
