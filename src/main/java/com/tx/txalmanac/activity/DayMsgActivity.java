/*
 * Pages through day messages in a ViewPager, one page per date. The adapter asks for a page's
 * content through onDateSelected. The presenter then loads the text and the background image
 * separately and answers through showDayMsg and showDayMsgBg. Both answers are merged into
 * dayMsgs, keyed "year-month-day", and a page's views are refreshed only if that page still shows
 * the same position. The date last shown is kept in SpUtils under "current_date", so the pages are
 * refreshed when the day has changed while the screen was away. The share button renders the
 * current page with a QR code footer on a background task, then shares the image.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.dh.mysharelib.api.ShareApi;
import com.dh.mysharelib.auth.QqAuth;
import com.dh.mysharelib.auth.WxAuth;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.listener.ShareDialogListener;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.dh.mysharelib.share.ShareItem;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.DayMsgAdapter;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.ShareFileBean;
import com.tx.txalmanac.bean.WxBean;
import com.tx.txalmanac.header.DateSelectListener;
import com.tx.txalmanac.presenter.DayMsgPresenter;
import com.tx.txalmanac.presenter.DayMsgView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayMsgActivity extends BaseShareActivity implements DateSelectListener, DayMsgView {

	@BindView(R.id.mViewPager)
	ViewPager mViewPager;

	/**
	 * Built once in refreshPager(false) with the shared dayMsgs map, so entries cached later are
	 * visible to it.
	 */
	private DayMsgAdapter adapter;
	/**
	 * Written from the presenter callbacks through the synchronized cacheDayData.
	 */
	private Map<String, DayMsgBean> dayMsgs = new HashMap<>();
	/**
	 * Lets the first onStart be skipped, because initViews has just built the pager.
	 */
	private boolean firstStart = true;
	private MyShareDialogListener shareListener;
	/**
	 * Only created on the "googleplay" channel and released in onDestroy.
	 */
	private WxAuth shareHelper2;


	@Override
	public int getLayoutId() {
		return 2131427377;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
	}


	@Override
	public void initViews() {
		initShareButton();

		// false builds a fresh adapter instead of only refreshing the existing one.
		refreshPager(false);
	}

	private void initShareButton() {
		// On the "googleplay" channel the share icon shows only if QQ or WeChat is installed; on
		// every other channel it always shows.
		if ("googleplay".equals(ChannelUtils.getChannel(context, ""))) {
			boolean hasQQ = false;
			boolean hasWx = false;

			shareHelper2 = new WxAuth(this, "YOUR_WX_APP_ID");
			IWXAPI wxApi = shareHelper2.getWxApi();
			if (wxApi != null && wxApi.isWXAppInstalled()) {
				hasWx = true;
			}

			QqAuth qqAuth = new QqAuth(this, "YOUR_QQ_APP_ID");
			if (qqAuth.getTencent() != null && qqAuth.getTencent().isQQInstalled(context)) {
				hasQQ = true;
			}

			if (hasQQ || hasWx) {
				ViewUtils.setVisible(mIvRight);
			} else {
				ViewUtils.setGone(new View[] { mIvRight });
			}
		} else {
			ViewUtils.setVisible(mIvRight);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareHelper2 != null) {
			shareHelper2.release();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (firstStart) {
			firstStart = false;
		} else {
			// the date may have changed while the page was in the background
			refreshPager(true);
		}
	}

	/**
	 * Builds today's key without zero padding, so month 3, day 5 gives "<year>-3-5", the same
	 * format cacheDayData uses. With onlyUpdate true it only redraws the pages, and only when the
	 * stored date differs.
	 */
	public void refreshPager(boolean onlyUpdate) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String currentDate = String.format("%1$d-%2$d-%3$d", year, month, day);

		if (onlyUpdate) {
			String preDate = SpUtils.getInstance().getString("current_date");
			// A missing stored date also counts as different and triggers a refresh.
			if (!currentDate.equals(preDate)) {
				// change date, update adapter
				SpUtils.getInstance().putString("current_date", currentDate);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			SpUtils.getInstance().putString("current_date", currentDate);
			adapter = new DayMsgAdapter(this, dayMsgs);
			adapter.setDateSelectListener(this);
			mViewPager.setAdapter(adapter);
			// Opens at item 6; which date that index shows is decided by DayMsgAdapter.
			mViewPager.setCurrentItem(6);
			((DayMsgPresenter) mPresenter).checkBgVersion(Calendar.getInstance());
		}
	}

	@Override
	public void showDayMsg(DayMsgBean bean, Calendar calendar, int position, DayMsgViewHolder holder) {
		// The result is cached before the position check, so a late answer is kept even when its
		// page has scrolled away.
		cacheDayData(calendar, false, null, bean);

		// pager滚动过程较慢，可能已加载下一张了，只有在尚未加载到下一张才刷新UI
		Object positionTag = holder.view.getTag();
		// The cast unboxes the Integer tag the holder carries; a holder reused for another page
		// carries a different tag.
		if (positionTag != null && (int) positionTag == position) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			if (adapter != null) {
				adapter.bindDayMsg(holder, calendar, year, month, day, bean);
			}
		}
	}

	/**
	 * Merges one answer into the entry for that date, whichever of the two loads arrives first. A
	 * background answer creates an entry with only title and image, or fills an existing entry's
	 * title and image when its image is empty. A text answer stores the bean when no entry exists,
	 * or fills lunar date, message and yi when the cached lunar date is empty. So a background
	 * arriving after the text overwrites the text's title whenever the cached image is empty.
	 */
	private synchronized void cacheDayData(Calendar calendar, boolean isBg, DayMsgBgBean bgBean, DayMsgBean bean) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String dateKey = String.format("%1$d-%2$d-%3$d", year, month, day);
		if (isBg) {
			DayMsgBean cache = dayMsgs.get(dateKey);
			if (cache != null) {
				if (TextUtils.isEmpty(cache.getImage())) {
					cache.setTitle(bgBean.getTitle());
					cache.setImage(bgBean.getImage());
				}
			} else {
				DayMsgBean temp = new DayMsgBean();
				temp.setTitle(bgBean.getTitle());
				temp.setImage(bgBean.getImage());
				dayMsgs.put(dateKey, temp);
			}
		} else {
			DayMsgBean cache = dayMsgs.get(dateKey);
			if (cache == null) {
				dayMsgs.put(dateKey, bean);
			} else {
				if (TextUtils.isEmpty(cache.getLunarMonthDayString())) {
					cache.setLunarMonthDayString(bean.getLunarMonthDayString());
					cache.setMessage(bean.getMessage());
					cache.setYi(bean.getYi());
				}
			}
		}
	}

	@Override
	public void showDayMsgBg(DayMsgBgBean bean, Calendar calendar, int position, DayMsgViewHolder holder) {
		// bean is null here because only the background fields are used on this path.
		cacheDayData(calendar, true, bean, null);

		// pager滚动过程较慢，可能已加载下一张了，只有在尚未加载到下一张才刷新UI
		Object positionTag = holder.image.getTag(R.id.mImage);
		// Uses the tag stored under R.id.mImage, not the view tag used for the text.
		if (positionTag != null && (int) positionTag == position) {
			if (TextUtils.isEmpty(bean.getImage())) {
				// An empty image URL falls back to a bundled drawable.
				holder.image.setImageResource(2131492989);
			} else {
				ImageLoader.loadImage(this, bean.getImage(), holder.image);
			}
		}
	}

	/**
	 * The two loads run independently, and their callbacks may arrive in either order, which is
	 * why cacheDayData merges.
	 */
	@Override
	public void onDateSelected(int position, Calendar calendar, DayMsgViewHolder holder) {
		((DayMsgPresenter) mPresenter).loadDayMsg(position, calendar, holder);
		((DayMsgPresenter) mPresenter).loadDayMsgBg(position, calendar, holder);
	}

	@OnClick({ R.id.mIvRight })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mIvRight:
			if (shareHelper != null) {
				// The dialog listener is created once, the first time, and is reused on later
				// clicks.
				if (shareHelper.getShareDialogListener() == null) {
					shareListener = new MyShareDialogListener(this);
					shareListener.setPager(mViewPager);
					shareListener.setShareApi(shareHelper);
					shareHelper.setShareDialogListener(shareListener);
				}
				shareHelper.showShareDialog();
			}
			break;
		}
	}

	@Override
	protected DayMsgPresenter createPresenter() {
		return new DayMsgPresenter();
	}

	@Override
	public void detachView() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void clearShareInfo(WxBean bean) {
		if (shareHelper != null) {
			shareHelper.reset();
		}
	}

	/**
	 * Holds the context, pager and share API only through weak references, so an open share flow
	 * does not keep them alive.
	 */
	static class MyShareDialogListener implements ShareDialogListener {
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

		public MyShareDialogListener(Context context) {
			this.contextRef = new WeakReference<>(context);
		}

		@Override
		public void onShow(DialogInterface dialog) {
		}

		@Override
		public boolean onFilter(ShareItem item) {
			LoadingDialogUtils.show(this.contextRef.get());
			// The pager is passed to the task as the View it renders in the background.
			ThreadUtils.execute(this.pagerRef.get(), new ShareImageTask(this, item));
			return true;
		}
	}

	static class ShareImageTask implements BackgroundTask<View, ShareFileBean> {
		final MyShareDialogListener listener;
		final ShareItem item;

		ShareImageTask(MyShareDialogListener listener, ShareItem item) {
			this.listener = listener;
			this.item = item;
		}

		@Override
		public ShareFileBean doInBackground(View view) {
			view.setDrawingCacheEnabled(true);
			// Copies the drawing cache so the bitmap stays valid after the cache is disabled
			// below.
			Bitmap normalBitmap = Bitmap.createBitmap(view.getDrawingCache());
			Bitmap qrBitmap = BitmapFactory.decodeResource(this.listener.contextRef.get().getResources(),
					2131493184);
			int w = normalBitmap.getWidth();
			int h = normalBitmap.getHeight();
			int qrW = qrBitmap.getWidth();
			int qrH = qrBitmap.getHeight();
			Bitmap merged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(merged);
			canvas.drawBitmap(normalBitmap, 0, 0, null);
			int advance = DensityUtils.dp2px(this.listener.contextRef.get(), 80);
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(0xFFFFFFFF);
			int textSize = DensityUtils.dp2px(this.listener.contextRef.get(), 14);
			p.setTextSize(textSize);
			String line1 = "长按识别二维码";
			float lineWidth1 = BitmapUtils.getTextWidth(line1, p);
			String line2 = "天象黄历APP";
			float lineHeight2 = BitmapUtils.getTextHeight(line2, p);
			float y = h - advance + (advance - qrH) / 2;
			int margin = DensityUtils.dp2px(this.listener.contextRef.get(), 10);
			float x = (w - margin - lineWidth1 - qrW) / 2.0F;
			// two text lines stacked and vertically centred beside the QR code
			canvas.drawText(line2, x, (qrH - margin - 2.0F * lineHeight2) / 2.0F + y + lineHeight2, p);
			// The second baseline sits one line height plus margin below the first.
			canvas.drawText(line1, x, (qrH - margin - 2.0F * lineHeight2) / 2.0F + y + lineHeight2 + margin + lineHeight2, p);
			// The QR code is placed margin pixels to the right of the wider line.
			canvas.drawBitmap(qrBitmap, margin + (x + lineWidth1), y, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			// The context is cast to Activity here, so the listener must have been built with an
			// Activity.
			File file = FileUtils.saveBitmap((Activity) this.listener.contextRef.get(), merged);
			view.setDrawingCacheEnabled(false);
			ShareFileBean shareFile = new ShareFileBean();
			shareFile.setBitmap(merged);
			shareFile.setFile(file);
			return shareFile;
		}

		@Override
		public void onPostExecute(ShareFileBean shareFile) {
			// The loading dialog is dismissed before the checks, so it closes even when sharing is
			// skipped.
			LoadingDialogUtils.dismiss();
			// If the activity or share API has been collected, the task stops without sharing.
			if (this.listener.contextRef.get() == null || this.listener.shareApiRef.get() == null) {
				return;
			}
			BaseShareConfig config = new BaseShareConfig();
			config.setAppName(this.listener.contextRef.get().getString(2131623969));
			config.setBitmap(shareFile.getBitmap());
			// The saved file's absolute path serves as the image location for the share SDK.
			config.setShareImageUrl(shareFile.getFile().getAbsolutePath());
			config.setShare_type(SHARE_TYPE.IMAGE);
			this.listener.shareApiRef.get().setShareConfig(config);
			this.listener.shareApiRef.get().share(this.item);
		}
	}
}
