/*
 * Presenter for the main screen. It loads startup and global config through CacheLoader, runs the
 * app-update check and deletes alarms. Each reply goes to a small callback or background task that
 * reports back to the AlarmView2 view. Network subscriptions are registered with addSubscription
 * so the base presenter holds them. Deletion chooses between a server call followed by a local
 * delete and a local delete alone.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.appversionmanagerlib.AppVersionManager;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

import rx.Subscription;

public class MainPresenter extends BasePresenter<AlarmView2> implements MainView2 {

    public void loadStartupConfig(String configName, String appId) {
        CacheLoader loader = new CacheLoader(this);
        loader.loadJson(configName, appId, false, new StartupConfigCallback(this, configName));
    }


    public void checkAppUpdate() {
        // The view is cast to MainActivity, so this presenter must be attached to that activity or
        // the cast throws ClassCastException.
        Subscription subscription = AppVersionManager.getInstance().checkUpdate((MainActivity) view, 19, String.valueOf(32), "com.tx.txalmanac.fileprovider", new AppUpdateCallback(this));
        addSubscription(subscription);
    }

    public void loadGlobalConfig(){
        String configName=String.valueOf(153);
        CacheLoader loader = new CacheLoader<>(this);
        loader.loadMap(configName, "200", GlobalConfigItem.class, false, new GlobalConfigCallback(this, configName));
    }

    public void deleteAlarm(AlarmBean alarm) {
        // Without a restored user session the alarm is deleted locally, with no server call.
        if (UserSession.getInstance().restoreUser()) {
            // A server alarm id of 0 skips the server call. Any other id is deleted on the server
            // first, and the local delete follows only if the server replies "true".
            if (alarm.getServerAlarmId() == 0) {
                deleteAlarmLocally(alarm);
            } else {
                view.showLoading();
                Subscription subscription = AlmanacApi.deleteAlarm(alarm.getServerAlarmId(), new DeleteAlarmCallback(this, alarm));
                addSubscription(subscription);
            }
        } else {
            deleteAlarmLocally(alarm);
        }
    }

    /**
     * Also called by DeleteAlarmCallback after a successful server delete. The work runs through
     * ThreadUtils, and the view hears back through onAlarmDeleted.
     */
    final void deleteAlarmLocally(AlarmBean alarm) {
        ThreadUtils.execute(new DeleteAlarmLocallyTask(this, alarm));
    }


}
