/*
 * Runs one second after a page selection in HomePresenter and refreshes the hour modules only if
 * that page is still shown and scrolling has not already gone idle.
 */
package com.tx.txalmanac.delegate;

import com.dh.commonutilslib.LogUtils;

class PendingRefreshTask implements Runnable {
	final HomePresenter presenter;
	private int pendingIndex;

	PendingRefreshTask(HomePresenter presenter) {
		this.presenter = presenter;
		this.pendingIndex = 0;
	}

	public void setPendingIndex(int pendingIndex) {
		this.pendingIndex = pendingIndex;
	}

	@Override
	public void run() {
		// Cleared first so the next page selection can schedule a new task.
		presenter.refreshScheduled = false;
		if (presenter.pageIndex != pendingIndex) {
			LogUtils.log("almanac", "两次位置不同");
		} else if (!presenter.pageSettled){
			LogUtils.log("almanac", "已经在idle状态下更新了");
		} else {
			LogUtils.log("almanac", "两次位置相同，更新页面");
			presenter.refreshShichenItems(false);
		}
	}
}
