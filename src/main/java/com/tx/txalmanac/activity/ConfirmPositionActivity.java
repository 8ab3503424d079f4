/*
 * Shows the entries for a building's facing ("坐向"). The facing comes in through the "position"
 * Intent extra, and the presenter loads its data from that value. The presenter answers through
 * showConfirmPosition, which passes the bean to ConfirmPositionView2. When the user picks a
 * direction, the view calls back onPositionChanged, and the three text views are refilled from
 * that direction's PositionInfo. onResume and onPause bracket the page with Baidu Mobstat
 * page-start and page-end events under the same name.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ConfirmPositionBean;
import com.tx.txalmanac.presenter.ConfirmPositionMvpView;
import com.tx.txalmanac.presenter.ConfirmPositionPresenterImpl;
import com.tx.txalmanac.view.ConfirmPositionListener;
import com.tx.txalmanac.view.ConfirmPositionView2;
import com.tx.txalmanac.view.PositionInfo;

public class ConfirmPositionActivity extends BaseMVPActivity<ConfirmPositionPresenterImpl> implements
		ConfirmPositionMvpView, ConfirmPositionListener {

	private String position;

	@BindView(R.id.mConfirmPositionView)
	ConfirmPositionView2 mConfirmPositionView;

	@BindView(R.id.mTvPosition)
	TextView mTvPosition;

	@BindView(R.id.mTvJx)
	TextView mTvJx;

	@BindView(R.id.mTvYiyi)
	TextView mTvYiyi;



	@Override
	public int getLayoutId() {
		return 2131427375;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// May be null if the caller set no "position" extra; it is handed to the presenter as is.
		position = getIntent().getStringExtra("position");
	}

	@Override
	public void initViews() {
		mTvTitle.setText("确定坐向");
		// Registers this activity for direction changes before the data is loaded and set on the
		// view.
		mConfirmPositionView.setConfirmPositionListener(this);
        // The presenter reports back through showConfirmPosition.
        mPresenter.loadConfirmPosition(position);
	}

	@Override
	protected ConfirmPositionPresenterImpl createPresenter() {
		return new ConfirmPositionPresenterImpl();
	}

	@Override
	public void detachView() {

	}

	@Override
	public void showConfirmPosition(ConfirmPositionBean bean) {
		// A null bean means the load failed: the user sees a toast, and the view keeps whatever it
		// showed before.
		if (bean == null) {
			ToastUtils.show(context, "数据获取失败");
			return;
		}
		mConfirmPositionView.setData(bean);
	}

	@Override
	public void onPositionChanged(PositionInfo pos) {
		// Stays empty when the position matches none of the eight PositionEnum values, so the line
		// then starts with the colon.
		String positionStr = "";
		if (pos.getPosition() == ConfirmPositionView2.PositionEnum.NORTH.getPosition()) {
			positionStr = "正北方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.NORTHEAST.getPosition()) {
			positionStr = "东北方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.EAST.getPosition()) {
			positionStr = "正东方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.SOUTHEAST.getPosition()) {
			positionStr = "东南方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.SOUTH.getPosition()) {
			positionStr = "正南方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.SOUTHWEST.getPosition()) {
			positionStr = "西南方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.WEST.getPosition()) {
			positionStr = "正西方向";
		} else if (pos.getPosition() == ConfirmPositionView2.PositionEnum.NORTHWEST.getPosition()) {
			positionStr = "西北方向";
		}

		// Uses a full-width colon. For example, NORTH with title T gives "正北方向：T".
		mTvPosition.setText(String.format("%1$s：%2$s", positionStr, pos.getTitle()));
		mTvJx.setText("方位吉凶：" + pos.getLevel());
		mTvYiyi.setText("代表意义：" + pos.getDescription());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The name must match the one in onPause so the statistics service can pair the start and
		// end events.
		StatService.onPageStart(context, "确定坐向");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(context, "确定坐向");
	}
}
