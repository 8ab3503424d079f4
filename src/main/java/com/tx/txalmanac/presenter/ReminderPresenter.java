/*
 * Drives a reminder and holiday screen: it syncs reminders between the local store and the server,
 * saves and deletes them, and builds calendar markers for holidays. Reminder loading branches on
 * UserSession.restoreUser() and an isUpload flag. It may first upload alarms stored under uid 0
 * and replace them with the server's reply, then uses the shared "remind_flag" preference to
 * choose between the local list and a server fetch. Holiday loading reads cached JSON for the year
 * and shows it. It fetches from the server when there is no usable cache or the cache is over an
 * hour old, and saves the new JSON back with the current time. Results reach the HolidayView2 view
 * from onPostExecute methods and API callbacks.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.ContextUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.haibin.calendarview.Calendar;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.SchemeData;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class ReminderPresenter extends AlarmCancelPresenter<HolidayView2> implements ReminderContract {
    /**
     * Created with the presenter, so it uses the Looper of that thread; the same Handler is passed
     * to every AlarmParser.parseAlarm call made by the import and parse tasks.
     */
    Handler handler = new Handler(); // 传给提醒解析的处理器

    // 加载提醒列表
    public void loadReminders(boolean isUpload) {
        // With isUpload true the local upload step is skipped: a restored user goes straight to
        // the server list, anyone else to the local list.
        if (isUpload) {
            UserSession session = UserSession.getInstance();
            if (session.restoreUser()) {
                loadServerReminders(); // 加载服务器提醒列表
            } else {
                loadLocalAlarms(); // 更新提醒列表
            }
        } else {
            UserSession session = UserSession.getInstance();
            if (session.restoreUser()) {
                // For a restored user the uid 0 alarms are read first; LocalReminderLoader uploads
                // them if any exist, otherwise falls back on remind_flag.
                ThreadUtils.runInBackground(new LocalReminderLoader(this));
            } else {
                loadLocalAlarms(); // 更新提醒列表
            }
        }
    }

    // 加载本地提醒列表
    final void loadLocalAlarms() {
        Subscription alarmLoadTask = ThreadUtils.runInBackground(new LocalAlarmLoader(this));
        addSubscription(alarmLoadTask);
    }

    // 加载服务器提醒
    final void loadServerReminders() {
        // ServerReminderFetchCallback parses the reply, sets remind_flag and shows the sorted
        // list, or reports onLoadError.
        Subscription apiTask = AlmanacApi.fetchReminders(new ServerReminderFetchCallback(this));
        addSubscription(apiTask);
    }

    // 上传提醒
    private void uploadAlarms(List<AlarmBean> alarms) {
        // Both the String success and the error callback end by loading either the local or the
        // server list, so the screen is refreshed even when the upload fails.
        Subscription apiTask = AlmanacApi.uploadReminders(alarms, new ServerReminderUploadCallback(this));
        addSubscription(apiTask);
    }

    // 删除闹钟
    public void deleteAlarm(AlarmBean bean) {
        UserSession session = UserSession.getInstance();
        if (session.restoreUser()) {
            long serverId = bean.getServerAlarmId();
            // Server id 0 means the alarm has no remote copy, so only the local record and its
            // attachments are removed.
            if (serverId == 0) {
                deleteLocalAlarm(bean);
            } else {
                // 从服务器删除
                view.showLoading();
                Subscription apiTask = AlmanacApi.deleteRemoteAlarm(serverId, new ReminderDeleteCallback(this, bean));
                addSubscription(apiTask);
            }
        } else {
            // Without a restored user the delete never reaches the server.
            deleteLocalAlarm(bean);
        }
    }

    // 保存闹钟
    public void saveAlarm(final AlarmSlot slot) {
        UserSession session = UserSession.getInstance();
        if (session.restoreUser()) { // 保存到服务器
            view.showLoading();
            long serverId = slot.getAlarm().getServerAlarmId();
            Subscription apiTask = AlmanacApi.saveRemoteAlarm(serverId, slot.getIndex(), new ReminderSaveCallback(this, slot));
            addSubscription(apiTask);
        } else { // 保存到本地
            // Offline save writes the slot index for the local alarm id and reports false; the
            // server path reports true from ReminderSaveCallback.
            LocalDataDao.updateAlarmDaibanShow(slot.getIndex(), slot.getAlarm().getId());
            this.view.onAlarmSaved(false, slot);
        }
    }

    // 本地删除提醒
    final void deleteLocalAlarm(AlarmBean bean) {
        ThreadUtils.runInBackground(new ReminderDeleteTask(this, bean));
    }

    // 加载节假日
    public void loadHolidays(int year, int month, int day, boolean itemClick, int tag) {
        // year, month, day, itemClick and tag are passed unchanged through the task to every
        // showHolidays call it triggers.
        ThreadUtils.runInBackground(new HolidayLoadTask(this, year, month, day, itemClick, tag));
    }

    // 本地提醒加载任务
    class LocalReminderLoader implements BackgroundTask<Integer, List<AlarmBean>> {
        final ReminderPresenter presenter;

        // 构造器
        LocalReminderLoader(ReminderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public List<AlarmBean> doInBackground(Integer integer) {
            return queryReminders(integer);
        }

        public List<AlarmBean> queryReminders(Integer integer) {
            // The Integer argument is ignored; the alarms stored under uid 0 are the ones
            // deliverReminders may upload.
            return LocalDataDao.getAlarmsByUid(0);
        }

        @Override
        public void onPostExecute(List<AlarmBean> alarmBeans) {
            deliverReminders(alarmBeans);
        }

        public void deliverReminders(List<AlarmBean> data) {
            // A null or empty list means nothing to upload: remind_flag equal to 1 loads the local
            // list, any other value fetches from the server.
            if (data == null || data.size() == 0) {
                int remindFlag = SpUtils.getInstance().getInt("remind_flag"); // 是否从服务器加载过
                if (remindFlag == 1) { // 服务器加载过，则加载本地数据
                    presenter.loadLocalAlarms();
                } else { // 没有加载过，则从服务器加载
                    presenter.loadServerReminders();
                }
            } else {
                // A non-empty list is sent to the server, and ServerReminderUploadCallback then
                // replaces the uid 0 alarms with the parsed reply.
                presenter.uploadAlarms(data);
            }
        }
    }

    // 提醒上传回调
    class ServerReminderUploadCallback implements ResultCallback<String> {
        final ReminderPresenter presenter;

        // 构造器
        ServerReminderUploadCallback(ReminderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess() {
        }

        // 上传成功后清除本地数据并重新请求
        @Override
        public void onSuccess(String json) {
            // The upload reply is parsed as a JSON array of alarms by ServerReminderImportTask.
            ThreadUtils.runInBackground(new ServerReminderImportTask(this, json));
        }

        // 服务器导入任务
        class ServerReminderImportTask implements BackgroundTask<Integer, Object> {
            final ServerReminderUploadCallback callback;
            final String json;

            // 构造器
            ServerReminderImportTask(ServerReminderUploadCallback callback, String json) {
                this.callback = callback;
                this.json = json;
            }

            @Override
            public Object doInBackground(Integer integer) {
                // The uid 0 alarms are deleted first and stay deleted whatever the parse below
                // does.
                LocalDataDao.deleteAlarmsByUid(0);
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element goes through AlarmParser.parseAlarm with the shared
                        // handler, and the returned alarm is not used here. A JSONException stops
                        // the loop at the bad element, after the earlier elements have been
                        // parsed.
                        AlarmParser.parseAlarm(jsonObject, callback.presenter.handler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // After the import, the same remind_flag check as in LocalReminderLoader picks
                // local or server loading.
                int remindFlag = SpUtils.getInstance().getInt("remind_flag"); // 是否从服务器加载过
                if (remindFlag == 1) { // 服务器加载过，则加载本地数据
                    callback.presenter.loadLocalAlarms();
                } else { // 没有加载过，则从服务器加载
                    callback.presenter.loadServerReminders();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // An upload error falls back on the same remind_flag choice, so a list is still
            // loaded.
            int remindFlag = SpUtils.getInstance().getInt("remind_flag"); // 是否从服务器加载过
            if (remindFlag == 1) { // 服务器加载过，则加载本地数据
                presenter.loadLocalAlarms();
            } else { // 没有加载过，则从服务器加载
                presenter.loadServerReminders();
            }
        }
    }

    // 保存回调
    class ReminderSaveCallback implements ResultCallback<String> {
        final ReminderPresenter presenter;
        final AlarmSlot slot;

        // 构造器
        ReminderSaveCallback(ReminderPresenter presenter, AlarmSlot slot) {
            this.presenter = presenter;
            this.slot = slot;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(String result) {
            // The local display index is written only once the server confirms the save; on error
            // it is left unchanged.
            LocalDataDao.updateAlarmDaibanShow(slot.getIndex(), slot.getAlarm().getId());
            ((HolidayView2) presenter.view).onAlarmSaved(true, slot);
        }

        @Override
        public void onError(int code, String msg) {
            ((HolidayView2) presenter.view).onSaveError(code, msg);
        }
    }

    // 删除闹钟回调
    class ReminderDeleteCallback implements ResultCallback<String> {
        final ReminderPresenter presenter;
        final AlarmBean alarm;

        // 构造器
        ReminderDeleteCallback(ReminderPresenter presenter, AlarmBean alarm) {
            this.presenter = presenter;
            this.alarm = alarm;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(String result) {
            // 服务器删除成功后执行本地删除
            if ("true".equals(result)) {
                // Reached only for the exact reply "true"; any other string, null included,
                // reports code -3 through onDeleteError and keeps the alarm.
                presenter.deleteLocalAlarm(alarm);
            } else {
                ((HolidayView2) presenter.view).onDeleteError(-3, "删除提醒失败");
            }
        }

        @Override
        public void onError(int code, String msg) {
            ((HolidayView2) presenter.view).onDeleteError(code, msg);
        }
    }

    // 提醒删除任务
    class ReminderDeleteTask implements BackgroundTask<Integer, Object> {
        final ReminderPresenter presenter;
        final AlarmBean alarm;

        // 构造器
        ReminderDeleteTask(ReminderPresenter presenter, AlarmBean alarm) {
            this.presenter = presenter;
            this.alarm = alarm;
        }

        @Override
        public Object doInBackground(Integer integer) {
            // Removes the alarm row, then the file at each attachment's path and that attachment's
            // record; the view hears of it through onAlarmDeleted once this returns.
            final int alarmId = alarm.getId();
            // 删除闹钟数据
            LocalDataDao.deleteAlarm(alarmId);
            // 删除附件数据
            List<FileAddBean> files = alarm.getFileList();
            for (int i = 0; i < files.size(); i++) {
                FileAddBean fab = files.get(i);
                String path = fab.getPath();
                FileUtils.deleteFile(path); // 删除文件
                int fileId = fab.getId();
                LocalDataDao.deleteFileAdd(fileId); // 删除附件记录
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            ((HolidayView2) presenter.view).onAlarmDeleted(alarm);
        }
    }

    // 服务器提醒获取回调
    class ServerReminderFetchCallback implements ResultCallback<String> {
        final ReminderPresenter presenter;

        // 构造器
        ServerReminderFetchCallback(ReminderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(String json) {
            ThreadUtils.runInBackground(new ServerReminderParseTask(this, json));
        }

        // 服务器闹钟解析任务
        class ServerReminderParseTask implements BackgroundTask<Integer, List<AlarmBean>> {
            final ServerReminderFetchCallback callback;
            final String json;

            // 构造器
            ServerReminderParseTask(ServerReminderFetchCallback callback, String json) {
                this.callback = callback;
                this.json = json;
            }

            @Override
            public List<AlarmBean> doInBackground(Integer flag) {
                return parseReminders(flag);
            }

            public List<AlarmBean> parseReminders(Integer integer) {
                // Starts empty, so a reply that is not a JSON array still yields an empty, sorted
                // list for showAlarms instead of an error.
                List<AlarmBean> result = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = null;
                        try {
                            // Each element is parsed in its own try, so a bad element is skipped
                            // and the rest still load.
                            jsonObject = jsonArray.getJSONObject(i);
                            AlarmBean alarm = AlarmParser.parseAlarm(jsonObject, callback.presenter.handler);
                            // remind_flag is set to 1 after each parsed element. A reply with at
                            // least one good element makes later empty-list checks load the local
                            // list, and an empty array leaves the flag unchanged.
                            result.add(alarm);
                            // 标记从服务器加载过
                            SpUtils.getInstance().putInt("remind_flag", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 排序
                AlarmUtil.sortAlarms(result);
                return result;
            }

            @Override
            public void onPostExecute(List<AlarmBean> alarmBeans) {
                deliverReminders(alarmBeans);
            }

            public void deliverReminders(List<AlarmBean> data) {
                ((HolidayView2) callback.presenter.view).showAlarms(data);
            }
        }

        /**
         * Fetch errors go to onLoadError, and remind_flag stays as it was.
         */
        @Override
        public void onError(int code, String msg) {
            ((HolidayView2) presenter.view).onLoadError(code, msg);
        }
    }

    // 节假日加载任务
    class HolidayLoadTask implements BackgroundTask<Integer, SchemeData> {
        final ReminderPresenter presenter;
        final int year;
        final int month;
        final int day;
        /**
         * flag and extra hold itemClick and tag; they are only passed back to showHolidays.
         */
        final boolean flag;
        final int extra;

        // 构造器
        HolidayLoadTask(ReminderPresenter presenter, int year, int month, int day, boolean itemClick, int tag) {
            this.presenter = presenter;
            this.year = year;
            this.month = month;
            this.day = day;
            this.flag = itemClick;
            this.extra = tag;
        }

        @Override
        public SchemeData doInBackground(Integer dummy) {
            return queryHolidays(dummy);
        }

        public SchemeData queryHolidays(Integer integer) {
            // A null bean means no cache for this year, so the task returns null and
            // deliverHolidays fetches from the server.
            JieriJsonBean bean = HolidayDataUtils.findByYear(year);
            if (bean != null) { // 有缓存的节日数据
                long cacheTime = bean.getCacheTime();
                long duration = System.currentTimeMillis() - cacheTime;
                // 1 * 60 * 60 * 1000L is 3,600,000 ms, one hour. A cache saved 90 minutes earlier
                // gives 5,400,000 > 3,600,000, so its data is still returned but flagged for a
                // server refresh.
                if (duration > 1 * 60 * 60 * 1000L) {
                    // 重新从服务器加载
                    String jieriJson = bean.getJieriJson();
                    try {
                        JSONArray jsonArray = new JSONArray(jieriJson);
                        ArrayList<JiejiariBean> jiejiariBeans = BitmapUtils.parseList(jsonArray, JiejiariBean.class);
                        SchemeData data = new SchemeData();
                        data.setNeedFetchFromServer(true);

                        List<Calendar> allJiejiariList = presenter.toCalendarList(jiejiariBeans);
                        data.setAllJiejiariList(allJiejiariList);

                        List<Calendar> jiariList = presenter.toCalendarListForYear(jiejiariBeans, year);
                        data.setJiariList(jiariList);

                        return data;
                    } catch (JSONException e) {
                        // Cached JSON that fails to parse falls through to return null, which also
                        // leads to a server fetch.
                        e.printStackTrace();
                    }
                } else {
                    String jieriJson = bean.getJieriJson();
                    try {
                        JSONArray jsonArray = new JSONArray(jieriJson);
                        ArrayList<JiejiariBean> jiejiariBeans = BitmapUtils.parseList(jsonArray, JiejiariBean.class);
                        SchemeData data = new SchemeData();
                        List<Calendar> jiariList = presenter.toCalendarListForYear(jiejiariBeans, year);
                        data.setJiariList(jiariList);
                        List<Calendar> allJiejiariList = presenter.toCalendarList(jiejiariBeans);
                        data.setAllJiejiariList(allJiejiariList);
                        // A cache younger than an hour is returned with needFetchFromServer false,
                        // so no request is made.
                        data.setNeedFetchFromServer(false);
                        return data;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else { // 没有缓存的节日数据，从服务器下载
                return null;
            }
            return null;
        }

        @Override
        public void onPostExecute(SchemeData schemeData) {
            deliverHolidays(schemeData);
        }

        // 回调服务器节日加载
        class HolidayFetchCallback implements ResultCallback<String> {
            final HolidayLoadTask task;

            // 构造器
            HolidayFetchCallback(HolidayLoadTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess() {
            }

            // 节假日解析任务
            class HolidayParseTask implements BackgroundTask<Integer, SchemeData> {
                final HolidayFetchCallback callback;
                final String json;

                // 构造器
                HolidayParseTask(HolidayFetchCallback callback, String json) {
                    this.callback = callback;
                    this.json = json;
                }

                @Override
                public SchemeData doInBackground(Integer integer) {
                    return parseHolidays(integer);
                }

                public SchemeData parseHolidays(Integer integer) {
                    try {
                        // The raw reply is stored for the year with the current time before
                        // parsing, so a load within the next hour reads it from the cache without
                        // a request.
                        JieriJsonBean bean = new JieriJsonBean();
                        bean.setYear(callback.task.year);
                        bean.setJieriJson(json);
                        bean.setCacheTime(System.currentTimeMillis());
                        HolidayDataUtils.saveOrUpdate(bean);

                        JSONArray jsonArray = new JSONArray(json);
                        ArrayList<JiejiariBean> jiejiariBeans = BitmapUtils.parseList(jsonArray, JiejiariBean.class);
                        SchemeData data = new SchemeData();

                        List<Calendar> allJieriList = callback.task.presenter.toCalendarList(jiejiariBeans);
                        data.setAllJiejiariList(allJieriList);

                        List<Calendar> jieriList = callback.task.presenter.toCalendarListForYear(jiejiariBeans, callback.task.year);
                        data.setJiariList(jieriList);

                        return data;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(SchemeData schemeData) {
                    deliverHolidays(schemeData);
                }

                public void deliverHolidays(SchemeData data) {
                    // A null result still calls showHolidays with two empty lists, so the view
                    // gets an answer after a failed parse.
                    if (null == data) {
                        ((HolidayView2) callback.task.presenter.view).showHolidays(new ArrayList<>(), new ArrayList<>(), callback.task.year, callback.task.month, callback.task.day, callback.task.flag, callback.task.extra);
                    } else {
                        ((HolidayView2) callback.task.presenter.view).showHolidays(data.getJiariList(), data.getAllJiejiariList(), callback.task.year, callback.task.month, callback.task.day, callback.task.flag, callback.task.extra);
                    }
                }
            }

            /**
             * Request errors are dropped; the view has only the stale data shown before the
             * request, if there was any.
             */
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String json) {
                ThreadUtils.runInBackground(new HolidayParseTask(this, json));
            }
        }

        public void deliverHolidays(SchemeData data) {
            // A stale cache is shown at once and then refreshed. No cache, or an unparsable one,
            // shows nothing until the fetch returns, and a fresh cache is shown with no request.
            if (data == null || data.isNeedFetchFromServer()) {
                if (data != null) {
                    ((HolidayView2) presenter.view).showHolidays(data.getJiariList(), data.getAllJiejiariList(), year, month, day, flag, extra);
                }
                // HolidayFetchCallback keeps this task so the parse step can reuse its year,
                // month, day, flag and extra, and the Subscription is registered on the presenter.
                Subscription task = AlmanacApi.fetchHolidays(year, new HolidayFetchCallback(this));
                presenter.addSubscription(task);
            } else {
                ((HolidayView2) presenter.view).showHolidays(data.getJiariList(), data.getAllJiejiariList(), year, month, day, flag, extra);
            }
        }
    }

    private List<Calendar> toCalendarList(ArrayList<JiejiariBean> jiejiariBeans) {
        // One java.util.Calendar is reused for every bean; only its year, month and day are copied
        // out of it.
        java.util.Calendar selectedCalendar = java.util.Calendar.getInstance();
        List<Calendar> schemes = new ArrayList<>();
        for (JiejiariBean bean : jiejiariBeans) {
            Date date = DateUtils.parseDate(bean.getD(), "yyyy-MM-dd");
            selectedCalendar.setTime(date);
            Calendar scheme = new Calendar();
            scheme.setYear(selectedCalendar.get(java.util.Calendar.YEAR));
            // java.util.Calendar months start at 0, hence + 1: a date in March reads 2 and is
            // stored as 3.
            scheme.setMonth(selectedCalendar.get(java.util.Calendar.MONTH) + 1);
            scheme.setDay(selectedCalendar.get(java.util.Calendar.DAY_OF_MONTH));
            scheme.setGregorianFestival(bean.getTitle());
            schemes.add(scheme);
        }
        return schemes;
    }

    /**
     * Expands each bean's start_time to end_time range into one rest-day marker per day, placed in
     * the requested year by month and day; a bean missing either time is skipped.
     */
    private List<Calendar> toCalendarListForYear(ArrayList<JiejiariBean> jiejiariBeans, int year) {
        List<Calendar> schemes = new ArrayList<>();
        String fmt1 = "yyyy-MM-dd";
        java.util.Calendar selectedCalendar = java.util.Calendar.getInstance();
        for (JiejiariBean bean : jiejiariBeans) {
            String start = bean.getStart_time();
            String end = bean.getEnd_time();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                continue;
            }
            long startTime = DateUtils.parseTime(start, fmt1);
            long endTime = DateUtils.parseTime(end, fmt1);
            // Whole days between start and end, plus one so both ends count: start and end six
            // days apart give 6 + 1 = 7 markers, and a same-day range gives 1.
            long duration = (endTime - startTime) / (1000 * 60 * 60 * 24) + 1;

            // Only the start's month and day are kept; the year is supplied below, so the range
            // lands in the requested year whatever year start_time carries.
            String festivalName = DateUtils.formatTime(startTime, "MM月dd日");

            String title = bean.getTitle();
            // A bean titled "元旦" is kept only when the year of its d field equals year, and a
            // start in month 12 is placed in year - 1.
            if ("元旦".equals(title)) {
                Date date = DateUtils.parseDate(bean.getD(), "yyyy-MM-dd");
                selectedCalendar.setTime(date);
                int year1 = selectedCalendar.get(java.util.Calendar.YEAR);
                if (year1 != year) { // 只保留指定年份的
                    continue;
                }

                // For year Y, a start formatted with "12月" is rebuilt in Y - 1, so the daily steps
                // below carry the range over the year end into Y.
                if (festivalName.contains("12月")) {
                    date = DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(year - 1), festivalName), "yyyy年MM月dd日");
                    // 节日范围列表
                    selectedCalendar.setTime(date);
                    schemes.add(toSchemeCalendar(selectedCalendar));
                    // After the first marker, duration - 1 further steps follow; adding to DATE
                    // rolls over month and year ends.
                    for (int i = 0; i < duration - 1; i++) {
                        selectedCalendar.add(java.util.Calendar.DATE, 1);
                        schemes.add(toSchemeCalendar(selectedCalendar));
                    }
                } else {
                    date = DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(year), festivalName), "yyyy年MM月dd日");
                    // 节日范围列表
                    selectedCalendar.setTime(date);
                    schemes.add(toSchemeCalendar(selectedCalendar));
                    for (int i = 0; i < duration - 1; i++) {
                        selectedCalendar.add(java.util.Calendar.DATE, 1);
                        schemes.add(toSchemeCalendar(selectedCalendar));
                    }
                }
            } else {
                // Every other title is placed directly in the requested year.
                Date date = DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(year), festivalName), "yyyy年MM月dd日");
                // 节日范围列表
                selectedCalendar.setTime(date);
                schemes.add(toSchemeCalendar(selectedCalendar));
                for (int i = 0; i < duration - 1; i++) {
                    selectedCalendar.add(java.util.Calendar.DATE, 1);
                    schemes.add(toSchemeCalendar(selectedCalendar));
                }
            }
        }
        return schemes;
    }

    // 为日历创建标记
    private Calendar toSchemeCalendar(java.util.Calendar selectedCalendar) {
        // Copies the year, month (+1 for the zero-based month) and day from the shared calendar's
        // current state, so each call captures one day before the caller advances it.
        Calendar scheme = new Calendar();
        scheme.setYear(selectedCalendar.get(java.util.Calendar.YEAR));
        scheme.setMonth(selectedCalendar.get(java.util.Calendar.MONTH) + 1);
        scheme.setDay(selectedCalendar.get(java.util.Calendar.DAY_OF_MONTH));
        // The entry carries the "休" label both as a scheme item and as its scheme text.
        scheme.addScheme(1, -1, "休");
        scheme.setScheme("休");
        return scheme;
    }

    // 本地闹钟加载
    class LocalAlarmLoader implements BackgroundTask<Integer, List<AlarmBean>> {
        final ReminderPresenter presenter;

        // 构造器
        LocalAlarmLoader(ReminderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public List<AlarmBean> doInBackground(Integer flags) {
            return queryAllAlarms(flags);
        }

        // 后台数据处理
        public List<AlarmBean> queryAllAlarms(Integer integer) {
            // Reads through getVisibleAlarms, not the uid 0 query that LocalReminderLoader uses.
            List<AlarmBean> data = LocalDataDao.getVisibleAlarms();
            // AlarmUtil.cleanAlarmListFiles runs only when ContextUtils.isAvailable accepts the
            // application context; otherwise the list is returned as read.
            if (ContextUtils.isAvailable(MyApplication.getContext())) {
                AlarmUtil.cleanAlarmListFiles(data);
            }
            return data;
        }

        // 显示数据
        @Override
        public void onPostExecute(List<AlarmBean> result) {
            deliverAlarms(result);
        }

        public void deliverAlarms(List<AlarmBean> data) {
            ((HolidayView2) presenter.view).showAlarms(data);
        }
    }
}
