/*
 * Handles the JSON loaded under key "113" by checkBackgroundVersion. It stores the "bgversion" of
 * the first entry under that key. When that version is higher than the one stored before, it
 * reloads day backgrounds remotely; otherwise it only shows the calendar. On error or a JSON parse
 * failure, it shows and refreshes the calendar directly.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.SpUtils;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackgroundVersionCallback implements ResultCallback<String> {
    private final CalendarPresenter2 presenter;
    private final Calendar calendar;

    public BackgroundVersionCallback(CalendarPresenter2 calendarPresenter2, Calendar calendar) {
        this.presenter = calendarPresenter2;
        this.calendar = calendar;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showCalendar(calendar);
        presenter.view.refreshCalendar(calendar);

    }

    @Override
    public void onSuccess(String value) {

        try {
            JSONObject jsonObject = new JSONObject(value);
            Iterator<String> s = jsonObject.keys();
            String key;
            while (s.hasNext()) {
                key = s.next();
                // Only the "113" key is acted on; if it is absent or its array is empty, the view
                // is not updated at all.
                if ("113".equals(key)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        String newVersion = jsonObject1.getString("bgversion");
                        String oldVersion = SpUtils.getInstance().getString("bgversion");
                        // The new version is saved before the comparison, so the next call
                        // compares against this value.
                        SpUtils.getInstance().putString("bgversion", newVersion);

                        // On first run the stored version is empty, so no reload happens. For
                        // example, a stored "3" and a fetched "4" call loadDayInfoRemote with
                        // isShowDialog false, which refreshes the stored records without showing
                        // them.
                        if (!TextUtils.isEmpty(oldVersion) && Integer.valueOf(newVersion) > Integer.valueOf(oldVersion)) {
                            presenter.loadDayInfoRemote(calendar, false);
                        } else {
                            presenter.view.showCalendar(calendar);
                        }
                        presenter.view.refreshCalendar(calendar);

                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            presenter.view.showCalendar(calendar);
            presenter.view.refreshCalendar(calendar);
        }
    }
}
