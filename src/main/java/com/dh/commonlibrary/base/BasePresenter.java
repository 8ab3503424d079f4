package com.dh.commonlibrary.base;

import rx.v;

/**
 * Subclasses register work with addSubscription so that detachView ends it together with the view.
 */
public class BasePresenter<T extends BaseView> implements Presenter<T> {

  public T view;
  /**
   * Created lazily by the first addSubscription, so it stays null until then.
   */
  protected rx.g.b subscriptions;

  @Override
  public void attachView(T view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    // view is null from here on, so results arriving after detach must check it.
    this.view = null;
    unsubscribeAll();
  }

  public void unsubscribeAll() {
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
  }

  public void addSubscription(v subscription) {
    if (subscriptions == null) {
      subscriptions = new rx.g.b();
    }
    subscriptions.a(subscription);
  }
}
