package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.auth.QqAuth;
import com.dh.mysharelib.auth.WxAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.DayMsgAdapter;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.WxBean;
import com.tx.txalmanac.header.DateSelectListener;
import com.tx.txalmanac.presenter.DayMsgPresenter;
import com.tx.txalmanac.presenter.DayMsgView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Day-by-day pager. dayMsgs caches text and background per date, and the adapter reads from the
 * same map.
 */
public class DayMsgActivity extends BaseShareActivity implements DateSelectListener, DayMsgView {

	@BindView(R.id.mViewPager)
	ViewPager mViewPager;

	private DayMsgAdapter adapter;
	/**
	 * Keys are "year-month-day" with a 1-based month and no zero padding, for example "y-3-5".
	 */
	private Map<String, DayMsgBean> dayMsgs = new HashMap<>();
	/**
	 * Lets onStart skip its first call, since initViews has already built the pager.
	 */
	private boolean firstStart = true;
	private DayMsgActivity$MyShareDialogListener shareListener;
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

		refreshPager(false);
	}

	private void initShareButton() {
		// On the googleplay channel the share button appears only if WeChat or QQ is installed; on
		// every other channel it is always shown.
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
		// shareHelper2 is created only on the googleplay channel, hence the null check.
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
	 * false builds a fresh adapter and opens page 6. true only redraws the pages, and only when
	 * today's date differs from the stored one.
	 */
	public void refreshPager(boolean onlyUpdate) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; the +1 keeps this string in the same format as the cache
		// keys.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String currentDate = String.format("%1$d-%2$d-%3$d", year, month, day);

		if (onlyUpdate) {
			String preDate = SpUtils.getInstance().getString("current_date");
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
			mViewPager.setCurrentItem(6);
			((DayMsgPresenter) mPresenter).checkBgVersion(Calendar.getInstance());
		}
	}

	@Override
	public void showDayMsg(DayMsgBean bean, Calendar calendar, int position, DayMsgViewHolder holder) {
		// The result is cached before the position check, so data for a page already scrolled away
		// is still kept for later.
		cacheDayData(calendar, false, null, bean);

		// pager滚动过程较慢，可能已加载下一张了，只有在尚未加载到下一张才刷新UI
		Object positionTag = holder.view.getTag();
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
	 * Serializes access to dayMsgs, a plain HashMap shared by text and background results. Per
	 * date, whichever result arrives first creates the entry and the other fills in its own
	 * fields.
	 */
	private synchronized void cacheDayData(Calendar calendar, boolean isBg, DayMsgBgBean bgBean, DayMsgBean bean) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String dateKey = String.format("%1$d-%2$d-%3$d", year, month, day);
		if (isBg) {
			DayMsgBean cache = dayMsgs.get(dateKey);
			if (cache != null) {
				// An existing image wins; a later background result never overwrites it.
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
				// When the background arrived first, its entry gets the text fields here; the
				// title and image stay as they are.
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
		cacheDayData(calendar, true, bean, null);

		// pager滚动过程较慢，可能已加载下一张了，只有在尚未加载到下一张才刷新UI
		Object positionTag = holder.image.getTag(R.id.mImage);
		// The image tag is stored under R.id.mImage, separate from the plain view tag checked for
		// text.
		if (positionTag != null && (int) positionTag == position) {
			// An empty image URL falls back to a bundled default image.
			if (TextUtils.isEmpty(bean.getImage())) {
				holder.image.setImageResource(2131492989);
			} else {
				ImageLoader.loadImage(this, bean.getImage(), holder.image);
			}
		}
	}

	/**
	 * Text and background are requested separately, and each result checks the holder's tag on its
	 * own.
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
			// The listener is created once and then reused for later taps.
			if (shareHelper != null) {
				if (shareHelper.getShareDialogListener() == null) {
					shareListener = new DayMsgActivity$MyShareDialogListener(this);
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

	/**
	 * Runs on the main thread for every WxBean event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void clearShareInfo(WxBean bean) {
		if (shareHelper != null) {
			shareHelper.reset();
		}
	}
}
