/*
 * Performs sign-out work off the main thread and then routes the user onward. The background step
 * reads the current uid, cancels and deletes that user's alarms, clears the reminder flag, resets
 * is_pay locally and clears the session. The post step dismisses the loading dialog, posts a
 * type-2 CommonBean and opens MainActivity or the login flow, depending on relogin.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

class LogoutTask implements BackgroundTask<Integer, Object> {
	final com.tx.txalmanac.activity.ReLoginHintActivity activity;
	final boolean relogin;

	LogoutTask(com.tx.txalmanac.activity.ReLoginHintActivity activity, boolean relogin) {
		this.activity = activity;
		this.relogin = relogin;
	}

	@Override
	public Object doInBackground(Integer integer) {
		// 退出前的用户uid
		int uid = UserSession.getInstance().getUser().getUid();

		// Each alarm is cancelled before its files are deleted; the alarm records themselves are
		// dropped afterwards by deleteUserAlarms.
		for(AlarmBean bean : LocalDataDao.getAlarmsByUid(uid)){
			AlarmUtil.cancelAlarm(MyApplication.getContext(), bean);
			LocalDataDao.deleteAlarmFiles(bean.getId());
		}
		LocalDataDao.deleteUserAlarms();
		SpUtils.getInstance().remove("remind_flag");

		// 将uid为0的用户及当前用户的is_pay重置为0
		try {
			Map<String, String> userMap = new HashMap<>();
			userMap.put("is_pay", "0");
			LocalDataDao.updateUserFieldsByUid(0, userMap);

			// The uid 0 row was already reset above, so this skips a duplicate update when no real
			// user is logged in.
			if (uid != 0) {
				Map<String, String> oldUserMap = new HashMap<>();
				oldUserMap.put("is_pay", "0");
				LocalDataDao.updateUserFieldsByUid(uid, oldUserMap);
			}

		} catch (Exception e) {

		}
		UserSession.getInstance().clear();
		return uid;
	}

	@Override
	public void onPostExecute(Object o) {
		LoadingDialogUtils.dismiss();

		CommonBean event = new CommonBean();
		event.setType(2);
		EventBus.getDefault().post(event);

		if (relogin) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("currentIndex", 0);
			activity.startActivity(intent);

		} else {

			LoginDelegate.getInstance().init(activity);
			LoginDelegate.getInstance().startLoginWithSource(1);
		}
	}
}
