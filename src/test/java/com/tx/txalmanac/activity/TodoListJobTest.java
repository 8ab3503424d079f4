package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * J9: the to-do list (calendar tab → reminders → 查看待办) shows each to-do's title, an open one plain under
 * 未完成事项, a done one struck through under 已完成事项.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoListJobTest {

    @Test
    public void theToDoListShowsTheTitlesOfOpenAndDoneToDos() throws Exception {
        todo("交水电费", 1); // daiban_show 1: open, as AddDaibanFragment saves a new one
        todo("取快递", 0);
        MainActivity main = Host.main();
        ListView list = Host.calendarDayCard(main);
        Host.tap(list, ((TextView) list.findViewById(R.id.value)).getText().toString());
        Activity reminders = Host.next(main);
        Host.tap(reminders.getWindow().getDecorView(), "查看待办");
        View todos = Host.next(reminders).getWindow().getDecorView();

        String texts = Host.texts(todos);
        assertTrue(texts, texts.matches(".*\\[未完成事项\\] \\[交水电费\\] .*\\[已完成事项\\] \\[取快递\\] .*"));
        assertEquals(0, ((TextView) Host.find(todos, "交水电费")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, ((TextView) Host.find(todos, "取快递")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** A yearly birthday kept since last year, due at the end of today: its page counts the hours to this year's. */
    @Test
    public void aYearlyBirthdayCountsDownToThisYearsDay() throws Exception {
        birthday("妈妈生日", 0);
        MainActivity main = Host.main();
        ListView list = Host.calendarDayCard(main);
        Host.tap(list, ((TextView) list.findViewById(R.id.value)).getText().toString());
        RemindMainListActivity reminders = Host.next(main);
        reminders.mLv.setSelection(reminders.mLv.getCount() - 1); // the user scrolls down to the day's reminders
        Host.settle();
        Host.tap(reminders.mLv, "妈妈生日");
        String texts = Host.texts(Host.next(reminders).getWindow().getDecorView());
        assertTrue(texts, texts.matches(".*\\[还有\\] \\[\\d+\\] \\[[时分]\\] .*"));
    }

    /** The birthdays list (reminders → 生日) counts the days to one still to come, and shows 今天 alone for today's. */
    @Test
    public void theBirthdaysListCountsTheDaysToABirthday() throws Exception {
        birthday("妈妈生日", 0);
        birthday("爸爸生日", 3);
        MainActivity main = Host.main();
        ListView list = Host.calendarDayCard(main);
        Host.tap(list, ((TextView) list.findViewById(R.id.value)).getText().toString());
        RemindMainListActivity reminders = Host.next(main);
        reminders.findViewById(R.id.ll_birth).performClick(); // the list header's 生日 entry, scrolled out of the small screen
        Host.settle();
        RemindListActivity birthdays = Host.next(reminders);
        String texts = Host.texts(birthdays.mRv);
        assertTrue(texts, texts.matches(".*\\[妈妈生日\\] \\[[^\\]]+\\] \\[今天\\] (?!\\[天\\]).*"));
        birthdays.mRv.scrollToPosition(birthdays.mRv.getAdapter().getItemCount() - 1); // the user scrolls to the next birthday
        Host.settle();
        texts = Host.texts(birthdays.mRv);
        assertTrue(texts, texts.matches(".*\\[爸爸生日\\] \\[[^\\]]+\\] \\[还有\\] \\[3\\] \\[天\\] .*"));
    }

    /** A yearly birthday kept since last year, due this year days from today at 23:59:59. */
    private static void birthday(String title, int days) {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.YEAR, -1);
        due.add(Calendar.DATE, days);
        due.set(Calendar.HOUR_OF_DAY, 23);
        due.set(Calendar.MINUTE, 59);
        due.set(Calendar.SECOND, 59);
        AlarmBean birthday = new AlarmBean();
        birthday.setType(5);
        birthday.setTitle(title);
        birthday.setRepeat("按年重复");
        birthday.setAlarmRule("正点提醒");
        birthday.setCreateTime(due.getTimeInMillis());
        LocalDataDao.saveAlarm(birthday);
    }

    private static void todo(String title, int daibanShow) {
        AlarmBean todo = new AlarmBean();
        todo.setType(7);
        todo.setTitle(title);
        todo.setRepeat("不重复");
        todo.setAlarmRule("不提醒");
        todo.setDaiban_show(daibanShow);
        todo.setCreateTime(System.currentTimeMillis() + 3600000L);
        LocalDataDao.saveAlarm(todo);
    }
}
