/*
 * Presenter that resolves the active profile user, builds the holiday and festival marks for a
 * calendar year, and loads, updates and deletes reminders (alarms) and content items for its
 * attached view. Database reads, writes and JSON parsing run in BackgroundTasks, and each result
 * is handed to a view method. Login state picks the route through the code: a logged-in session
 * uses its own uid's rows and the server, while an anonymous one falls back to rows with uid 0 or
 * the uid stored as lastLoginUserUid. Alarm loading is a chain in which locally stored uid-0
 * alarms are uploaded first, and then the "remind_flag" preference chooses between the local table
 * and a server fetch; a successful fetch sets that flag. Holiday JSON is cached per year with a
 * timestamp, and a copy older than one hour is shown and then refreshed from the server.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.tx.loginmodule.callback.LoginStateCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.SchemeData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.UserTemp;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AlarmPresenter extends AlarmCancelPresenter<AlmanacView> implements HomeView {

    /**
     * Created with the presenter, so it is bound to the Looper of the constructing thread; it is
     * only passed on to AlarmParser.parseAlarm.
     */
    Handler handler = new Handler();

    @Override
    public void checkLogin() {
        // fetchUser reports the login state, and both branches then look up a default user off the
        // calling thread.
        UserSession.getInstance().fetchUser(new LoginStateCallback() {
            @Override
            public void onLoginState(boolean success) {
                if (success) {
                    BackgroundTask<Integer, User> task = new BackgroundTask<Integer, User>() {
                        @Override
                        public User doInBackground(Integer input) {
                            User defaultUser = null;
                            // Only rows of the logged-in uid are searched, and the first row
                            // flagged selected wins; if none is flagged, the result is null.
                            List<User> users = LocalDataDao.getUsersByUid(UserSession.getInstance().getUser().getUid());
                            for (User user : users) {
                                if (user.isSelected()) {
                                    defaultUser = user;
                                    break;
                                }
                            }
                            return defaultUser;
                        }

                        @Override
                        public void onResult(User result) {
                            // onSuccess reaches the view before the user is known. With no
                            // selected local row, the profile is pulled from the server list;
                            // otherwise the local row is refreshed from the server by its
                            // serverUserId.
                            view.onSuccess();
                            if (result == null) {
                                loadSchemes(1, 1);
                            } else {
                                updateServerUser(result);
                            }
                        }
                    };
                    ThreadUtils.execute(task);
                } else {
                    BackgroundTask<Integer, User> task = new BackgroundTask<Integer, User>() {
                        @Override
                        public User doInBackground(Integer input) {
                            User defaultUser = null;
                            // Anonymous session: rows saved without an account (uid 0) are
                            // considered first.
                            List<User> defaultUsers = LocalDataDao.getUsersByUid(0);

                            // A stored value of 0 is treated as no previous login. That uid's rows
                            // are appended after the uid-0 rows, so a selected uid-0 row takes
                            // precedence over a selected row of the last login.
                            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
                            if (lastLoginUserUid != 0) {
                                List<User> selectedUsers = LocalDataDao.getUsersByUid(lastLoginUserUid);
                                defaultUsers.addAll(selectedUsers);
                            }

                            for (User user : defaultUsers) {
                                if (user.isSelected()) {
                                    defaultUser = user;
                                    break;
                                }
                            }
                            // Fallback when no row is flagged. For example, no uid-0 rows and
                            // last-login rows [A, B] with neither selected gives A; two empty
                            // lists give null, which is still passed to showUser.
                            if (defaultUser == null && defaultUsers.size() > 0) {
                                defaultUser = defaultUsers.get(0);
                            }
                            return defaultUser;
                        }

                        @Override
                        public void onResult(User result) {
                            view.showUser(result);
                        }
                    };
                    // This branch's task is registered for release, unlike the logged-in branch
                    // above.
                    Subscription subscription = ThreadUtils.execute(task);
                    addSubscription(subscription);
                }
            }
        });
    }

    @Override
    public void loadSchemes(int year, int month) {
        Subscription subscription = AlmanacApi.getUserList(year, month, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                // A failed request shows no user, the same outcome as an empty list.
                view.showUser((User) null);
            }

            @Override
            public void onSuccess(final String json) {
                BackgroundTask<Integer, User> task = new BackgroundTask<Integer, User>() {
                    @Override
                    public User doInBackground(Integer input) {
                        User user = null;
                        try {
                            JSONArray array = new JSONArray(json);
                            // Only the first profile in the array is used; an empty array leaves
                            // user null.
                            List<UserTemp> users = BitmapUtils.parseList(array, UserTemp.class);
                            if (users.size() > 0) {
                                UserTemp userTemp = users.get(0);
                                user = new User();
                                user.setCreateTime(System.currentTimeMillis());
                                user.setUid(UserSession.getInstance().getUser().getUid());
                                user.setServerUserId(userTemp.getId());
                                user.setUsername(userTemp.getBuy_name());
                                user.setGender(userTemp.getBuy_gender());
                                // The birthday arrives in seconds and is stored in milliseconds,
                                // for example 946684800 becomes 946684800000; 1000L keeps the
                                // product in long arithmetic.
                                user.setTime(userTemp.getBuy_birthday() * 1000L);
                                user.setIs_no_edit(userTemp.getIs_no_edit());

                                user.setHomeplace(userTemp.getUser_spread().getHomeplace());
                                user.setDomicile(userTemp.getUser_spread().getDomicile());

                                user.setSelected(true);

                                // The reset runs before the save, so the new row is written with
                                // its selected flag after any earlier selections have been reset.
                                LocalDataDao.resetSelectedUsers();
                                LocalDataDao.saveUser(user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return user;
                    }

                    @Override
                    public void onResult(User result) {
                        view.showUser(result);
                    }
                };
                ThreadUtils.execute(task);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void selectUser(final String day, final int status) {
        BackgroundTask<Integer, User> task = new BackgroundTask<Integer, User>() {
            @Override
            public User doInBackground(Integer input) {
                // day and status are passed unchanged to the name lookup, and whatever it returns,
                // including null, goes to showLoginUser.
                return LocalDataDao.getUserByName(day, status);
            }

            @Override
            public void onResult(User result) {
                view.showLoginUser(result);
            }
        };

        ThreadUtils.execute(task);
    }

    @Override
    public void updateServerUser(final User user) {
        // The local row is refreshed from the server's detail for its serverUserId; a failure goes
        // to showFailure, and local data stays as it was.
        Subscription subscription = AlmanacApi.getUserDetail(user.getServerUserId(), new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                view.showFailure(statusCode, message);
            }

            @Override
            public void onSuccess(final String json) {
                BackgroundTask<Integer, User> task = new BackgroundTask<Integer, User>() {
                    @Override
                    public User doInBackground(Integer input) {
                        // The detail is a single object, so it is parsed with Gson rather than as
                        // a list. The selected flag comes from the local user, and both id and
                        // serverUserId take the server id.
                        UserTemp userTemp = new Gson().fromJson(json, UserTemp.class);
                        User temp = new User();
                        temp.setSelected(user.isSelected());
                        temp.setCreateTime(System.currentTimeMillis());
                        temp.setUid(UserSession.getInstance().getUser().getUid());

                        temp.setUsername(userTemp.getBuy_name());
                        temp.setGender(userTemp.getBuy_gender());
                        temp.setTime(userTemp.getBuy_birthday() * 1000L);
                        temp.setHomeplace(userTemp.getUser_spread().getHomeplace());
                        temp.setDomicile(userTemp.getUser_spread().getDomicile());

                        temp.setId(userTemp.getId());
                        temp.setServerUserId(userTemp.getId());
                        temp.setIs_no_edit(userTemp.getIs_no_edit());

                        // Only gender, time and is_no_edit are written back, as strings, to the
                        // row matched by server name and current uid; the returned temp also
                        // carries name and places, but this call does not store them.
                        Map<String, String> updateFields = new HashMap<>();
                        updateFields.put("gender", String.valueOf(temp.getGender()));
                        updateFields.put("time", String.valueOf(temp.getTime()));
                        updateFields.put("is_no_edit", String.valueOf(temp.getIs_no_edit()));
                        LocalDataDao.updateUserFieldsByName(userTemp.getBuy_name(), UserSession.getInstance().getUser().getUid(), updateFields);

                        return temp;
                    }

                    @Override
                    public void onResult(User result) {
                        view.showUserSaved(result);
                    }
                };
                ThreadUtils.execute(task);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void loadSchemeData(final int year, final int month, final int day, final boolean showPop, final int position) {
        BackgroundTask<Integer, SchemeData> task = new BackgroundTask<Integer, SchemeData>() {
            @Override
            public SchemeData doInBackground(Integer input) {
                // Cached holiday JSON for the requested year; with no cache the task returns null,
                // which sends the result path to the server.
                JieriJsonBean jieriJsonBean = HolidayDataUtils.findByYear(year);
                if (jieriJsonBean != null) {
                    long cacheTime = jieriJsonBean.getCacheTime();
                    // 60 * 1000 * 60L is 3,600,000 ms. A copy cached 90 minutes ago (5,400,000 ms)
                    // is past the limit, so it is parsed and marked for a refetch; one cached 20
                    // minutes ago is used as final.
                    if (System.currentTimeMillis() - cacheTime > 60 * 1000 * 60L) {//一小时之前缓存的
                        String jieRiJson = jieriJsonBean.getJieriJson();
                        try {
                            JSONArray jsonArray = new JSONArray(jieRiJson);
                            ArrayList<JiejiariBean> jieJiaRiList = BitmapUtils.parseList(jsonArray, JiejiariBean.class);

                            SchemeData schemeData = new SchemeData();
                            // Both branches build the same two lists from the cached JSON; only
                            // the refetch flag differs.
                            schemeData.setNeedFetchFromServer(true);
                            schemeData.setAllJiejiariList(buildFestivalSchemes(jieJiaRiList));
                            schemeData.setJiariList(buildHolidaySchemes(jieJiaRiList, year));
                            return schemeData;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String jieRiJson = jieriJsonBean.getJieriJson();
                        try {
                            JSONArray jsonArray = new JSONArray(jieRiJson);
                            ArrayList<JiejiariBean> jieJiaRiList = BitmapUtils.parseList(jsonArray, JiejiariBean.class);
                            SchemeData schemeData = new SchemeData();
                            schemeData.setAllJiejiariList(buildFestivalSchemes(jieJiaRiList));
                            schemeData.setJiariList(buildHolidaySchemes(jieJiaRiList, year));
                            schemeData.setNeedFetchFromServer(false);
                            return schemeData;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onResult(SchemeData result) {
                // A missing or stale cache triggers a server fetch. Stale data is shown first so
                // the month is filled while the request runs, which means showMonth can be called
                // twice for one load.
                if (result == null || result.isNeedFetchFromServer()) {
                    if (result != null) {
                        view.showMonth(result.getJiariList(), result.getAllJiejiariList(), year, month, day, showPop, position);
                    }
                    Subscription subscription = AlmanacApi.fetchHolidays(year, new ResultCallback<String>() {

                        @Override
                        public void onStart() {

                        }

                        // Failures are ignored; when there was no usable cache, the view gets no
                        // showMonth for this load.
                        @Override
                        public void onError(int statusCode, String message) {
                        }

                        @Override
                        public void onSuccess(final String json) {
                            BackgroundTask<Integer, SchemeData> task = new BackgroundTask<Integer, SchemeData>() {
                                @Override
                                public SchemeData doInBackground(Integer input) {
                                    try {
                                        // The raw response is saved with a fresh timestamp before
                                        // it is parsed, so it replaces the cache even if parsing
                                        // then fails.
                                        JieriJsonBean jieriJsonBean = new JieriJsonBean();
                                        jieriJsonBean.setYear(year);
                                        jieriJsonBean.setJieriJson(json);
                                        jieriJsonBean.setCacheTime(System.currentTimeMillis());
                                        HolidayDataUtils.saveOrUpdate(jieriJsonBean);
                                        JSONArray jsonArray = new JSONArray(json);
                                        ArrayList<JiejiariBean> jieJiaRiList = BitmapUtils.parseList(jsonArray, JiejiariBean.class);

                                        SchemeData schemeData = new SchemeData();
                                        schemeData.setAllJiejiariList(buildFestivalSchemes(jieJiaRiList));
                                        schemeData.setJiariList(buildHolidaySchemes(jieJiaRiList, year));
                                        return schemeData;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                public void onResult(SchemeData result) {
                                    // A parse failure still shows the month, with empty holiday
                                    // and festival lists.
                                    if (result == null) {
                                        view.showMonth(new ArrayList<Calendar>(), new ArrayList<Calendar>(), year, month, day, showPop, position);
                                    } else {
                                        view.showMonth(result.getJiariList(), result.getAllJiejiariList(), year, month, day, showPop, position);
                                    }
                                }
                            };
                            ThreadUtils.execute(task);
                        }
                    });
                    addSubscription(subscription);
                } else {
                    view.showMonth(result.getJiariList(), result.getAllJiejiariList(), year, month, day, showPop, position);
                }
            }
        };

        ThreadUtils.execute(task);
    }

    @Override
    public void loadAlarms(final boolean refresh) {
        // Logged in: any alarms stored with uid 0 are uploaded before the list is shown. Logged
        // out: only the local table is read.
        if (UserSession.getInstance().restoreUser()) {
            BackgroundTask<Integer, List<AlarmBean>> task = new BackgroundTask<Integer, List<AlarmBean>>() {

                @Override
                public List<AlarmBean> doInBackground(Integer input) {
                    return LocalDataDao.getAlarmsByUid(0);
                }

                @Override
                public void onResult(List<AlarmBean> result) {
                    // With nothing to upload, a remind_flag of 1 means the server list was already
                    // imported, so the local table is shown; any other value fetches from the
                    // server.
                    if (result == null || result.size() == 0) {
                        int sp = SpUtils.getInstance().getInt("remind_flag");
                        if (sp == 1) {
                            loadLocalAlarms(refresh);
                        } else {
                            fetchAlarmsFromServer(refresh);
                        }
                    } else {
                        // Pending uid-0 alarms are uploaded first. Error and success both end in
                        // the same remind_flag check.
                        uploadAlarms(result, refresh);
                    }
                }
            };
            ThreadUtils.execute(task);
        } else {
            loadLocalAlarms(refresh);
        }
    }

    @Override
    public void fetchCsItems(String title, String booktype) {
        // The title, booktype and false flag are passed as given to CacheLoader; errors are
        // ignored, so the view then gets no showCsItems.
        new CacheLoader<>(this).loadJson(title, booktype, false, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each top-level key adds at most one item. An object value is used whole, an
                    // array value contributes only its first element, and empty arrays and other
                    // value types add nothing.
                    Iterator<String> keys = jsonObject.keys();
                    List<BaseCSItem> infos = new ArrayList<>();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = jsonObject.get(key);
                        if (value instanceof JSONObject) {
                            JSONObject val = (JSONObject) value;
                            BaseCSItem baseVideoData = new Gson().fromJson(val.toString(), BaseCSItem.class);
                            // Keys "199" and "201" get index "0" and "1"; items under any other
                            // key keep the index parsed from JSON.
                            if (String.valueOf(199).equals(key)) {
                                baseVideoData.setIndex("0");
                            } else if (String.valueOf(201).equals(key)) {
                                baseVideoData.setIndex("1");
                            }
                            infos.add(baseVideoData);
                        } else if (value instanceof JSONArray) {
                            List<BaseCSItem> datas = BitmapUtils.parseList((JSONArray) value, BaseCSItem.class);
                            if (datas.size() > 0) {
                                BaseCSItem baseVideoData = datas.get(0);
                                if (String.valueOf(199).equals(key)) {
                                    baseVideoData.setIndex("0");
                                } else if (String.valueOf(201).equals(key)) {
                                    baseVideoData.setIndex("1");
                                }
                                infos.add(baseVideoData);
                            }
                        }
                    }
                    // Called only when the whole object parsed; a JSONException leaves the view
                    // without items.
                    view.showCsItems(infos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveAlarm(final AlarmSlot alarmSlot) {
        // Logged in: the server is updated first and the local row only after it succeeds. Logged
        // out: only the local row is updated. showResult's first argument tells the view which
        // path ran.
        if (UserSession.getInstance().restoreUser()) {
            // onSuccess is reported before the request completes.
            view.onSuccess();
            Subscription subscription = AlmanacApi.updateAlarmState(alarmSlot.getAlarm().getServerAlarmId(), alarmSlot.getIndex(),
                    new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int statusCode, String message) {
                            view.showWarning(statusCode, message);
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The local write waits for server success, so after onError the local
                            // row keeps its old state.
                            LocalDataDao.updateAlarmDaibanShow(alarmSlot.getIndex(), alarmSlot.getAlarm().getId());
                            view.showResult(true, alarmSlot);
                        }
                    });
            addSubscription(subscription);
        } else {
            LocalDataDao.updateAlarmDaibanShow(alarmSlot.getIndex(), alarmSlot.getAlarm().getId());
            view.showResult(false, alarmSlot);
        }
    }

    private void uploadAlarms(List<AlarmBean> result, final boolean refresh) {
        Subscription subscription = AlmanacApi.uploadAlarms(result, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                int sp = SpUtils.getInstance().getInt("remind_flag");
                if (sp == 1) {
                    loadLocalAlarms(refresh);
                } else {
                    fetchAlarmsFromServer(refresh);
                }
            }

            @Override
            public void onSuccess(final String json) {
                BackgroundTask<Integer, Object> task = new BackgroundTask<Integer, Object>() {
                    @Override
                    public Object doInBackground(Integer input) {
                        // uid-0 alarms are removed before the response is parsed, whatever the
                        // parse outcome. Each element goes through parseAlarm, and its return
                        // value is not used here.
                        LocalDataDao.deleteAlarmsByUid(0);
                        try {
                            JSONArray array = new JSONArray(json);
                            for (int index = 0; index < array.length(); index++) {
                                AlarmParser.parseAlarm(array.getJSONObject(index), handler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // any other failure stops the import silently
                        }
                        return null;
                    }

                    @Override
                    public void onResult(Object o) {
                        // Same routing as in loadAlarms: remind_flag 1 reads the local table,
                        // anything else fetches the server list.
                        int sp = SpUtils.getInstance().getInt("remind_flag");
                        if (sp == 1) {
                            loadLocalAlarms(refresh);
                        } else {
                            fetchAlarmsFromServer(refresh);
                        }
                    }
                };
                ThreadUtils.execute(task);
            }
        });
        addSubscription(subscription);
    }

    final void loadLocalAlarms(final boolean refresh) {
        BackgroundTask<Integer, List<AlarmBean>> task = new BackgroundTask<Integer, List<AlarmBean>>() {

            @Override
            public List<AlarmBean> doInBackground(Integer input) {
                // Local path: whatever getVisibleAlarms returns is shown as is, without the sort
                // applied to server results.
                List<AlarmBean> alarms = LocalDataDao.getVisibleAlarms();
                return alarms;
            }

            @Override
            public void onResult(List<AlarmBean> result) {
                view.showAlarms(result, refresh);
            }
        };
        ThreadUtils.execute(task);
    }

    final void fetchAlarmsFromServer(final boolean refresh) {
        Subscription subscription = AlmanacApi.fetchAlarms(new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int statusCode, String message) {
                // A failed fetch reports the status along with refresh so the view can end its
                // refresh state.
                view.showStatus(statusCode, message, refresh);
            }

            @Override
            public void onSuccess(final String json) {
                BackgroundTask<Integer, List<AlarmBean>> task = new BackgroundTask<Integer, List<AlarmBean>>() {

                    @Override
                    public List<AlarmBean> doInBackground(Integer input) {
                        List<AlarmBean> temp = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(json);

                            for (int index = 0; index < array.length(); index++) {
                                // Per-element try: a malformed element is skipped and the rest of
                                // the array is still parsed.
                                try {
                                    AlarmBean bean = AlarmParser.parseAlarm(array.getJSONObject(index), handler);
                                    // Alarms of type 7 with isOpen 0 are parsed but left out of
                                    // the shown list.
                                    if (bean.getType() == 7 && bean.getIsOpen() == 0) continue;
                                    temp.add(bean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Set only after the outer array parsed, so later loads read the local
                            // table instead of fetching again.
                            SpUtils.getInstance().putInt("remind_flag", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sorted in place, even when empty, for example after the outer array
                        // failed to parse.
                        AlarmUtil.sortAlarms(temp);
                        return temp;
                    }

                    @Override
                    public void onResult(List<AlarmBean> result) {
                        view.showAlarms(result, refresh);
                    }
                };
                ThreadUtils.execute(task);
            }
        });
        addSubscription(subscription);
    }

    /**
     * One festival mark per entry, dated by its d field in yyyy-MM-dd form. java.util.Calendar
     * months are 0-based, so index 9 becomes month 10 in the mark.
     */
    private List<Calendar> buildFestivalSchemes(ArrayList<JiejiariBean> jieJiaRiList) {
        // One instance is reused and reset from each entry's date.
        java.util.Calendar java_calendar = java.util.Calendar.getInstance();
        List<Calendar> schemes = new ArrayList<>();
        for (JiejiariBean jiejiariBean : jieJiaRiList) {
            String day = jiejiariBean.getD();
            java_calendar.setTime(DateUtils.parseDate(day, "yyyy-MM-dd"));
            Calendar cl = new Calendar();
            cl.setYear(java_calendar.get(java.util.Calendar.YEAR));
            cl.setMonth(java_calendar.get(java.util.Calendar.MONTH) + 1);
            cl.setDay(java_calendar.get(java.util.Calendar.DAY_OF_MONTH));
            cl.setGregorianFestival(jiejiariBean.getTitle());
            schemes.add(cl);
        }
        return schemes;
    }

    /**
     * Rest-day marks for each holiday run. Entries missing a start or end are skipped, and run
     * length counts both ends: an end two days after the start gives 172,800,000 / 86,400,000 + 1
     * = 3 marked days.
     */
    private List<Calendar> buildHolidaySchemes(ArrayList<JiejiariBean> list, int year) {
        List<Calendar> schemes = new ArrayList<>();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (JiejiariBean jiejiariBean : list) {
            String startStr = jiejiariBean.getStart_time();
            String endStr = jiejiariBean.getEnd_time();
            if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
                continue;
            }
            long start = DateUtils.parseMillis(startStr, "yyyy-MM-dd");
            long end = DateUtils.parseMillis(endStr, "yyyy-MM-dd");
            // Integer division truncates, so a span short of a full day by milliseconds counts one
            // day fewer.
            long diff = (end - start) / 86400000L + 1L;
            // Only month and day of the start are kept; a year is added back below, so the marks
            // land in the year chosen here, not necessarily the entry's own year.
            String monthDayStr = DateUtils.format(start, "MM月dd日");

            // "元旦" entries are placed by the year of their d field and count only when it equals
            // the requested year; they never reach the generic path below.
            if ("元旦".equals(jiejiariBean.getTitle())) {
                cal.setTime(DateUtils.parseDate(jiejiariBean.getD(), "yyyy-MM-dd"));
                int calYear = cal.get(java.util.Calendar.YEAR);
                if (calYear == year) {
                    // A start in month 12 belongs to the previous year. With d in year Y and the
                    // start in December, the run starts in December of Y-1, and adding days
                    // carries it into January of Y.
                    if (monthDayStr.contains("12月")) {
                        String tempYear = String.valueOf(calYear - 1);
                        String newMonthDay = String.format("%1$s年%2$s", tempYear, monthDayStr);
                        cal.setTime(DateUtils.parseDate(newMonthDay, "yyyy年MM月dd日"));
                        schemes.add(toScheme(cal));
                        for (int d = 0; d < (diff - 1); d++) {
                            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                            schemes.add(toScheme(cal));
                        }
                    } else {
                        // Otherwise the run starts in d's own year, which equals the requested
                        // year here.
                        monthDayStr = String.format("%1$s年%2$s", String.valueOf(calYear), monthDayStr);
                        cal.setTime(DateUtils.parseDate(monthDayStr, "yyyy年MM月dd日"));
                        schemes.add(toScheme(cal));
                        for (int d = 0; d < (diff - 1); d++) {
                            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                            schemes.add(toScheme(cal));
                        }
                    }
                }
                // Skips the generic placement below for this entry.
                continue;
            }
            // Any other entry's start month and day are placed in the requested year.
            String newMonthDay = String.format("%1$s年%2$s", String.valueOf(year), monthDayStr);
            cal.setTime(DateUtils.parseDate(newMonthDay, "yyyy年MM月dd日"));
            schemes.add(toScheme(cal));
            // After the first day, diff - 1 more days are added one at a time, so runs cross month
            // ends correctly.
            for (int d = 0; d < (diff - 1); d++) {
                cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                schemes.add(toScheme(cal));
            }
        }
        return schemes;
    }

    /**
     * The reminder list of AlarmFragment (view AlarmContract.AlarmView): each query answers with
     * one onAlarmsLoaded.
     */
    public void queryAlarms(int type, String categoryName) {
        loadAlarmList(type, categoryName);
    }

    // 闹钟
    public void queryAlarmCount() {
        // Passing a category makes loadAlarmList use the category query for type 4.
        loadAlarmList(4, "全部");
    }

    // 生日和纪念日
    public void queryOthers() {
        // A null category makes loadAlarmList use the type-only query.
        loadAlarmList(5, null);
    }

    private void loadAlarmList(final int type, final String categoryName) {
        BackgroundTask<Integer, List<AlarmBean>> task = new BackgroundTask<Integer, List<AlarmBean>>() {
            @Override
            public List<AlarmBean> doInBackground(Integer input) {
                // categoryName chooses the query: null reads all alarms of the type, otherwise
                // only that category within the type.
                return categoryName == null ? LocalDataDao.getAlarmsForType(type) : LocalDataDao.getAlarmsByCategory(type, categoryName);
            }

            @Override
            public void onResult(List<AlarmBean> result) {
                // The result is dropped when no view is attached; otherwise it goes to
                // onAlarmsLoaded.
                if (view != null) {
                    ((AlarmContract.AlarmView) (Object) view).onAlarmsLoaded(result);
                }
            }
        };
        // Registered so the base presenter can release it.
        addSubscription(ThreadUtils.execute(task));
    }

    /**
     * The local row and its attachments go at once; a synced alarm of a logged-in user is also
     * deleted on the server.
     */
    public void deleteAlarm(final AlarmBean alarm) {
        // The server delete is sent only for a logged-in user and an alarm with a nonzero server
        // id. Both callbacks are empty, so its outcome changes nothing, and local deletion does
        // not wait for it.
        if (UserSession.getInstance().restoreUser() && alarm.getServerAlarmId() != 0) {
            addSubscription(AlmanacApi.deleteAlarm(alarm.getServerAlarmId(), new ResultCallback<String>() {
                @Override
                public void onError(int statusCode, String message) {
                }

                @Override
                public void onSuccess(String result) {
                }
            }));
        }
        ThreadUtils.execute(new BackgroundTask<Integer, Object>() {
            @Override
            public Object doInBackground(Integer input) {
                // Attachment files are removed from disk first, then their rows, then the alarm
                // row. The task is not registered and reports no result.
                for (FileAddBean file : alarm.getFileList()) {
                    FileUtils.deleteFile(file.getPath());
                }
                LocalDataDao.deleteAlarmFiles(alarm.getId());
                LocalDataDao.deleteAlarm(alarm.getId());
                return null;
            }
        });
    }

    /**
     * Converts one day into a calendar-view mark tagged with the scheme "休"; the arguments 1 and
     * -1 are passed to addScheme as they stand.
     */
    private Calendar toScheme(java.util.Calendar calendar) {
        Calendar nextCl = new Calendar();
        nextCl.setYear(calendar.get(java.util.Calendar.YEAR));
        nextCl.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        nextCl.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
        nextCl.addScheme(1, -1, "休");
        nextCl.setScheme("休");
        return nextCl;
    }
}
