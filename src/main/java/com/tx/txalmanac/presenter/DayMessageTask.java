/*
 * Builds a DayMsgBean for the given Calendar on a worker thread, using the bundled database opened
 * from R.raw.jixiongyj, and hands it to the view with the same Calendar. It fills the lunar
 * month-day text and a message from day_message matched by solar term or day ganzhi. It also fills
 * the yi list from huanglijx for the month returned by getHuangliMonth.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class DayMessageTask implements BackgroundTask<Integer, DayMsgBean> {
    private final CalendarPresenter2 presenter;
    private final Calendar calendar;

    public DayMessageTask(CalendarPresenter2 calendarPresenter2, Calendar calendar) {
        this.presenter = calendarPresenter2;
        this.calendar = calendar;
    }

    public DayMsgBean buildDayMessage(Integer integer) {
        // Calendar months are 0-based, so one is added before the AlmanacUtils calls.
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        DayMsgBean msg = new DayMsgBean();
        String[] strings = com.tx.txalmanac.utils.AlmanacUtils.getLunarMonthDay(year, month, day);
        // The two parts from getLunarMonthDay are joined with no separator.
        msg.setLunarMonthDayString(strings[0] + strings[1]);

        String jieqi = com.tx.txalmanac.utils.AlmanacUtils.getSolarTerm(year, month, day);
        // Stays empty when no row matches, so the view never receives a null message.
        String message = "";
        DatabaseManager manager = new DatabaseManager();

        int resId = R.raw.jixiongyj;

        SQLiteDatabase db = manager.openDatabase("jixiongyj.db", resId);

        Cursor cursor;

        List<String> keylist = new ArrayList<String>();
        keylist.add("rizhu");
        keylist.add("jieqi");
        keylist.add("message");

        String gz = com.tx.txalmanac.utils.AlmanacUtils.getDayGanzhi(year, month, day);

        // Days that fall on a solar term are matched by term name in the jieqi column; other days
        // are matched by ganzhi in rizhu, both as substring matches through LIKE with % on each
        // side.
        if (!TextUtils.isEmpty(jieqi)) {
            LogUtils.debug("dh", "solarTerm:" + jieqi);
            cursor = db.query("day_message", keylist.toArray(new String[keylist.size()]), "jieqi like ?", new String[]{"%" + jieqi + "%"}, null, null, null);

            // Only the first matching row is read; the loop breaks after one step.
            while (cursor.moveToNext()) {
                message = cursor.getString(cursor.getColumnIndex("message"));
                break;
            }
            cursor.close();

        } else {
            cursor = db.query("day_message", keylist.toArray(new String[keylist.size()]), "rizhu like ?", new String[]{"%" + gz + "%"}, null, null, null);

            while (cursor.moveToNext()) {
                message = cursor.getString(cursor.getColumnIndex("message"));
                break;
            }

            cursor.close();
        }

        msg.setMessage(message);

        int yue = com.tx.txalmanac.utils.AlmanacUtils.getHuangliMonth(year, month, day);

        keylist = new ArrayList<String>();
        keylist.add("gz");
        keylist.add("yue");
        keylist.add("jishen");
        keylist.add("xiong");
        keylist.add("yi");
        keylist.add("ji");

        // yue is the int from getHuangliMonth, concatenated directly into the selection.
        cursor = db.query("huanglijx", keylist.toArray(new String[keylist.size()]), "yue=" + yue, null, null, null, null);

        // Rows for the month are scanned until gz equals the day ganzhi exactly; if none does, yi
        // is left unset on the bean.
        while (cursor.moveToNext()) {
            String gzString = cursor.getString(cursor.getColumnIndex("gz"));
            if (gzString.equals(gz)) {
                // The yi column holds items separated by the "、" mark and is split into an array.
                msg.setYi(cursor.getString(cursor.getColumnIndex("yi")).split("、"));
                break;
            }
        }

        // The cursor and database are closed only after both queries finish.
        cursor.close();
        db.close();


        return msg;

    }

    public void deliverDayMessage(DayMsgBean value) {
        presenter.view.showDayMsg(value, calendar);
    }

    @Override
    public DayMsgBean doInBackground(Integer integer) {

        return buildDayMessage(integer);
    }

    @Override
    public void onPostExecute(DayMsgBean value) {
        deliverDayMessage(value);

    }
}
