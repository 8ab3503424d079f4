package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * J8: the calendar tab's "+" opens the new-reminder screen; the user picks a type from its menu, writes a title and
 * saves. The reminder is stored and its alarm is set for its remind time with the type's action (a memo has none).
 */
@RunWith(RobolectricTestRunner.class)
public class AddRemindJobTest {

    /** Menu entry, type stored, action of the alarm set. */
    private static final Object[][] KINDS = {
            {"日程", 1, "com.tx.txalmanac.richeng"},
            {"纪念日", 2, "com.tx.txalmanac.jinianri"},
            {"生日", 5, "com.tx.txalmanac.birthday"},
            {"闹钟", 4, "com.tx.txalmanac_alarmclock"},
            {"待办", 7, "com.tx.txalmanac.daiban"},
            {"备忘录", 6, null},
    };

    @Test
    public void eachTypeIsStoredAndItsAlarmSet() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 1);
        for (Object[] kind : KINDS) {
            AddBianqianActivity add = open(main, (String) kind[0]);
            EditText title = titleField(add);
            if (title != null) { // the alarm clock keeps its label "闹钟"
                title.setText(kind[0] + "：周会");
            }
            add.findViewById(R.id.iv_right).performClick();
            Host.settle();
            assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
            assertTrue(add.isFinishing());
        }

        Map<String, Long> alarmsSet = new HashMap<>();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.hasExtra("alarmBean")) {
                alarmsSet.put(intent.getAction(), alarm.getTriggerAtMs());
            }
        }
        assertEquals(KINDS.length - 1, alarmsSet.size());
        for (Object[] kind : KINDS) {
            AlarmBean stored = null;
            for (AlarmBean bean : LocalDataDao.getAllAlarms()) {
                if (bean.getType() == (int) kind[1]) {
                    stored = bean;
                }
            }
            assertNotNull(kind[0] + " not stored", stored);
            assertEquals(kind[1].equals(4) ? "闹钟" : kind[0] + "：周会", stored.getTitle());
            if (kind[2] != null) {
                assertTrue(stored.getRemindTime() > System.currentTimeMillis());
                assertEquals(kind[0] + " alarm", (Long) stored.getRemindTime(), alarmsSet.get(kind[2]));
            }
        }
    }

    /** Each form with a title field refuses to save without one and stays open. */
    @Test
    public void aReminderWithoutTitleIsNotSaved() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 1);
        AddBianqianActivity add = open(main, "日程");
        for (String kind : new String[]{"日程", "纪念日", "生日", "待办", "备忘录"}) {
            if (!kind.equals("日程")) {
                pick(add, kind);
            }
            ShadowToast.reset();
            add.findViewById(R.id.iv_right).performClick();
            Host.settle();
            assertEquals(kind, "请输入标题", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        assertTrue(LocalDataDao.getAllAlarms().isEmpty());
    }

    /** A memo opened from its detail screen, edited and saved stays in its category, as one memo. */
    @Test
    public void anEditedMemoKeepsItsCategory() throws Exception {
        Host.main();
        AlarmBean memo = new AlarmBean();
        memo.setType(6);
        memo.setTitle("购物");
        memo.setContent("牛奶");
        memo.setCategoryName("生活");
        memo.setCreateTime(System.currentTimeMillis());
        LocalDataDao.saveAlarm(memo);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BeiwangluDetailActivity.class);
        open.putExtra("alarmBean", LocalDataDao.getAllAlarms().get(0));
        BeiwangluDetailActivity detail = Robolectric.buildActivity(BeiwangluDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.layout_other_click).performClick();
        AddBianqianActivity add = Host.next(detail);
        titleField(add).setText("购物清单");
        add.findViewById(R.id.iv_right).performClick();
        Host.settle();

        assertEquals(1, LocalDataDao.getAllAlarms().size());
        AlarmBean stored = LocalDataDao.getAllAlarms().get(0);
        assertEquals("购物清单", stored.getTitle());
        assertEquals("生活", stored.getCategoryName());
    }

    /** The alarm clock's ring opens the ring list, whose tab titles are not the white of its header. */
    @Test
    public void ringListShowsItsTabTitles() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 1);
        AddBianqianActivity add = open(main, "闹钟");
        add.findViewById(R.id.tv_ring).performClick();
        AudioListActivity rings = Host.next(add);
        TextView title = (TextView) Host.find(rings.getWindow().getDecorView(), "手机铃声");
        assertNotEquals(Color.WHITE, title.getCurrentTextColor() | Color.BLACK);
    }

    /** The user taps "+" on the calendar tab and picks the kind of reminder. */
    private static AddBianqianActivity open(MainActivity main, String kind) throws Exception {
        main.findViewById(R.id.iv_add).performClick();
        AddBianqianActivity add = Host.next(main);
        if (!kind.equals("日程")) { // "+" opens a schedule
            pick(add, kind);
        }
        return add;
    }

    private static void pick(AddBianqianActivity add, String kind) throws Exception {
        add.findViewById(R.id.iv_menu).performClick();
        Host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind);
    }

    /** The title field of the form shown, or null. */
    private static EditText titleField(AddBianqianActivity add) {
        for (Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView().findViewById(R.id.et_title) != null) {
                return fragment.getView().findViewById(R.id.et_title);
            }
        }
        return null;
    }
}
