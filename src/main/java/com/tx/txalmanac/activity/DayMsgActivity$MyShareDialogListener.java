package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.mysharelib.api.ShareApi;
import com.dh.mysharelib.listener.ShareDialogListener;
import com.dh.mysharelib.share.ShareItem;

import java.lang.ref.WeakReference;

/**
 * The pager, share API and context are held weakly, so a pending share does not keep them
 * reachable.
 */
class DayMsgActivity$MyShareDialogListener implements ShareDialogListener {
	private WeakReference<ViewPager> pagerRef;
	WeakReference<ShareApi> shareApiRef;
	WeakReference<Context> contextRef = null;

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public void setShareApi(ShareApi shareApi) {
		this.shareApiRef = new WeakReference<>(shareApi);
	}

	public void setPager(ViewPager pager) {
		this.pagerRef = new WeakReference<>(pager);
	}

	public DayMsgActivity$MyShareDialogListener(Context context) {
		this.contextRef = new WeakReference<>(context);
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}

	@Override
	public boolean onFilter(ShareItem item) {
		// The loading dialog stays up until the task's onPostExecute dismisses it.
		LoadingDialogUtils.show(this.contextRef.get());
		// The pager itself is the task input, so the snapshot shows what is currently displayed.
		ThreadUtils.execute(this.pagerRef.get(), new DayMsgActivity$MyShareDialogListener$1(this, item));
		return true;
	}
}
