package com.dh.commonlibrary.base;

/**
 *
 * 描述：
 * 最顶层的 View
 */

public interface BaseView {

  /**
   * Declared separately from Presenter.detachView; each implementer supplies its own.
   */
  void detachView();
}
