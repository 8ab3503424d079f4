/*
 * Presenter for an almanac calendar screen that starts loads and routes their results back to the
 * AlmanacView2 view. Network and CacheLoader results arrive in ResultCallback classes, which hand
 * parsing and database work to tasks run by ThreadUtils. Each task then, in onPostExecute, calls a
 * view method or another load method here. Alarm loading has the longest chain: local alarms are
 * uploaded when present, the response is saved back, and alarms are reloaded locally or remotely
 * according to the "remind_flag" preference.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.time.LunarCalendarUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.SolarTermBgItem;
import com.tx.txalmanac.bean.SolarTermTemp;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CalendarPresenter2 extends AlarmCancelPresenter<AlmanacView2> implements ExtendedMarker {

    /**
     * Handler() binds to the Looper of the constructing thread; the alarm tasks pass it to
     * AlarmParser.
     */
    Handler handler = new Handler();

    public void loadShichenJx(int year, int month, int day, boolean isShowDialog, int apply) {
        ThreadUtils.execute(new ShichenJxTask(this, year, month, day, isShowDialog, apply));
    }

    public void loadHolidays(int year, int month, int day) {
        // Month and day are not zero-padded, so month 3 becomes "3" rather than "03".
        String date = String.format("%1$d-%2$d-%3$d", year, month, day);
        addSubscription(AlmanacApi.getJiejiari(date, 3, new JiejiariCallback(this)));
    }

    public void loadAlarms(boolean flag) {
        // With a restored session, local alarms are checked for upload first; otherwise the local
        // store is shown directly.
        if (UserSession.getInstance().restoreUser()) {
            ThreadUtils.execute(new LocalAlarmsTask(this, flag));
        } else {
            loadLocalAlarms(flag);
        }
    }

    void syncAlarms(List<AlarmBean> alarmBeanList, boolean flag) {
        addSubscription(AlmanacApi.uploadAlarms(alarmBeanList, new AlarmSyncCallback(this, flag)));
    }

    void loadLocalAlarms(boolean flag) {
        addSubscription(ThreadUtils.execute(new AlarmsViewTask(this, flag)));
    }

    void loadRemoteAlarms(boolean flag) {
    	addSubscription(AlmanacApi.getAlarms(new RemoteAlarmsCallback(this, flag)));
    }

    public void loadSolarTerms(int year, int month, int day) {
        CacheLoader cacheLoader = new CacheLoader(this);
        cacheLoader.loadMap("159", "100", SolarTermBgItem.class, new SolarTermCallback(this, year, month, day));
    }

    /**
     * Sets the current term's time from the first eight characters (yyyyMMdd) of dateTime. Copies
     * icon, image and name from the first remote item whose name equals the last two characters.
     * If nothing matches, only the time is set.
     */
    private void fillSolarTerm(final SolarTermTemp solarTermTemp, List<SolarTermBgItem> remoteList, Calendar calendar, String dateTime) {
        // The last two characters are taken as the term name.
        String solarTermName = dateTime.substring(dateTime.length() - 2, dateTime.length());
        calendar.setTime(DateUtils.parse(dateTime.substring(0, 8), "yyyyMMdd"));
        solarTermTemp.getCurrentSolarTerm().setSolarterm_time(calendar.getTimeInMillis());

        for (SolarTermBgItem item : remoteList) {
            if (solarTermName.equals(item.getName())) {
                solarTermTemp.getCurrentSolarTerm().setIcon(item.getIcon());
                solarTermTemp.getCurrentSolarTerm().setImage(item.getImage());
                solarTermTemp.getCurrentSolarTerm().setName(solarTermName);
                break;
            }
        }
    }

    /**
     * Finds the first solar-term entry after the given day and fills solarTermTemp's current term
     * with its time and, when matched, its remote images.
     */
    public void prepareSolarTerm(final SolarTermTemp solarTermTemp, final int year, final int month, final int day) {

        List<SolarTermBgItem> remoteList = solarTermTemp.getList();
        Calendar calendar = Calendar.getInstance();

        // Month is 1-based here and converted to Calendar's 0-based month; the time is cut to
        // midnight so comparisons are by day only.
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();

        String[] dates = LunarCalendarUtils.getSolarTermDates(year);
        // Entries 22 and 23 are moved to the front of the list, ahead of all others; this requires
        // at least 24 entries.
        String preChunjie = dates[22];
        String optChunjie = dates[23];
        List<String> dateTimes = new ArrayList<>();
        dateTimes.addAll(Arrays.asList(dates));
        dateTimes.remove(dateTimes.size() - 1);
        dateTimes.remove(dateTimes.size() - 1);
        dateTimes.add(0, optChunjie);
        dateTimes.add(0, preChunjie);
        int index = -1;
        // index ends as the last position whose date is strictly before the given day; a day equal
        // to an entry's date does not count as past it.
        for (int i = 0; i < dateTimes.size(); i++) {
            calendar.setTime(DateUtils.parse(dateTimes.get(i).substring(0, 8), "yyyyMMdd"));
            if (time > calendar.getTimeInMillis()) {
                index = i;
            }
        }

        // -1 means the day is on or before the first entry, so that entry is used; otherwise the
        // entry after index is used, e.g. index 5 picks entry 6.
        if (index == -1) {
            fillSolarTerm(solarTermTemp, remoteList, calendar, dateTimes.get(0));
        } else if (index == dateTimes.size() - 1) {
            dates = LunarCalendarUtils.getSolarTermDates(year + 1);
            preChunjie = dates[22];
            optChunjie = dates[23];
            dateTimes.clear();
            dateTimes.addAll(Arrays.asList(dates));
            dateTimes.remove(dateTimes.size() - 1);
            dateTimes.remove(dateTimes.size() - 1);
            dateTimes.add(0, optChunjie);
            dateTimes.add(0, preChunjie);
            fillSolarTerm(solarTermTemp, remoteList, calendar, dateTimes.get(0));
        } else {
            fillSolarTerm(solarTermTemp, remoteList, calendar, dateTimes.get(index + 1));
        }
    }

    public void loadDayMessage(Calendar calendar) {
        addSubscription(ThreadUtils.execute(new DayMessageTask(this, calendar)));
    }

    public void loadDayBackground(Calendar calendar) {

        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        // The month is converted to 1-based before the task queries day data.
        ThreadUtils.execute(new DayBackgroundTask(this, year, month, day, calendar));

    }

    public void loadDayInfo(Calendar calendar) {
    	// A direct call shows the result (isShowDialog true); the reload from
    	// BackgroundVersionCallback passes false.
    	loadDayInfoRemote(calendar, true);
    }

	void loadDayInfoRemote(final Calendar calendar, final boolean isShowDialog) {
		final int year = calendar.get(java.util.Calendar.YEAR);
		final int month = calendar.get(java.util.Calendar.MONTH) + 1;
		final int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

		CacheLoader cacheLoader = new CacheLoader(this);
		cacheLoader.loadMap("112", "84", DayMsgBgBean.class, false, new DayBackgroundCallback(this, year, month, day, isShowDialog, calendar));

	}

    public void checkBackgroundVersion(final Calendar calendar) {

        CacheLoader cacheLoader = new CacheLoader(this);
        // The JSON under key "113" is handled by BackgroundVersionCallback, which may call
        // loadDayInfoRemote.
        cacheLoader.loadJson("113", "200", false, new BackgroundVersionCallback(this, calendar));
    }
}
