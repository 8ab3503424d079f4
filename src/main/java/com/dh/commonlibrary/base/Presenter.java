package com.dh.commonlibrary.base;

/**
 *
 * 描述：下面是个基础的MVP判断 contract. Common to all presenters.
 */

public interface Presenter<T> {

  /**
   * attachView and detachView are used as a pair around a view's lifetime.
   */
  void attachView(T view);

  void detachView();
}
