package com.dh.commonlibrary.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses register work with addSubscription so that detachView ends it together with the view.
 * It implements the raw Presenter, as the app's contract interfaces extend the raw Presenter too.
 */
public class BasePresenter<T> implements Presenter {

  public T view;
  /**
   * Created lazily by the first addSubscription, so it stays null until then.
   */
  protected CompositeSubscription subscriptions;

  @Override
  @SuppressWarnings("unchecked")
  public void attachView(Object view) {
    this.view = (T) view;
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
      subscriptions = null;
    }
  }

  public void addSubscription(Subscription subscription) {
    if (subscriptions == null) {
      subscriptions = new CompositeSubscription();
    }
    subscriptions.add(subscription);
  }
}
