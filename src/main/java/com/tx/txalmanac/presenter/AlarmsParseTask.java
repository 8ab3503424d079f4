/*
 * Stores a newly fetched alarm response for the city and shows the parsed alarms. It reaches
 * cityId and the presenter through owner.owner, the AlarmsCacheTask behind the callback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

class AlarmsParseTask implements BackgroundTask {
    final AlarmsNetCallback owner;
    final String alarmJson;

    AlarmsParseTask(AlarmsNetCallback owner, String alarmJson) {
        this.owner = owner;
        this.alarmJson = alarmJson;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return saveAlarms((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverAlarms((List<AlarmData>) obj);
    }

    /**
     * Saves the raw text before parsing, so the cache is written whatever the parser returns. This
     * stage has no network fallback.
     */
    public List<AlarmData> saveAlarms(Integer i) {
        LocalDataDao.saveAlarmWeatherData(owner.owner.cityId, alarmJson);
        return WeatherJsonParser.parseAlarms(alarmJson);
    }

    public void deliverAlarms(List<AlarmData> list) {
        owner.owner.presenter.view.showAlarms(list);
    }
}
