/*
 * Two Robolectric tests of the birth-profile form InputInfoActivity: one enters a profile from the
 * calendar tab (index 1) and checks the stored User, the tab's fortune card and the fortune
 * screen, the other checks the form's refusals. Expected fortune values are not hard-coded.
 * fortune() asks the server at the api.base.url system property using the stored birth time, and
 * info() and format() turn its answer and the dates into the bracketed strings that Host.texts
 * returns. The expected request is built from the profile LocalDataDao saved, so those checks
 * depend on the save succeeding first.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.LocalServer;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * J24: a birth profile entered from the calendar tab's profile row is kept, and the tab shows that person's
 * fortune of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: the fortune card shows below the calendar without scrolling
public class BirthProfilesJobTest {

    @Test
    public void profileEnteredOnTheCalendarTabGetsItsFortuneOfTheDay() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 1);
        View tab = main.findViewById(R.id.frame_layout);
        // the sample profile's row; a tap on the row lands on the cover view over it
        ((View) Host.find(tab, "测试").getParent()).findViewById(R.id.divider_c).performClick();
        Host.settle();
        InputInfoActivity input = Host.next(main);
        View form = input.findViewById(android.R.id.content);
        ((EditText) input.findViewById(R.id.et_name)).setText("李明");
        Host.tap(form, "女");
        Host.tap(form, "出生日期");
        Host.drag(Host.view(form, WheelView.class), 22, -30); // the year wheel, thirty years back
        Host.tap(form, "确定");
        Host.tap(form, "保存");
        assertEquals("用户信息保存成功", ShadowToast.getTextOfLatestToast());
        // The form's result code and intent are handed to MainActivity by hand, since Robolectric
        // does not pass results between activities on its own.
        shadowOf(main).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Host.settle();

        // The profile is looked up by the typed name with the same 0 that the second test passes
        // to getUsersByUid.
        User saved = LocalDataDao.getUserByName("李明", 0);
        // After tapping 女 the stored gender is 2, while the server request below sends gender=1
        // for this same person, so the two codings differ.
        assertEquals(2, saved.getGender());
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(saved.getTime());
        // Only the year is asserted, because only the year wheel was dragged.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, birth.get(Calendar.YEAR));
        // what the server gives this person (born then, female) for today
        JsonObject fortune = fortune(format(birth.getTime(), "yyyy-MM-dd HH:mm"), 1, format(new Date(), "yyyy-MM-dd"));
        // kaiyun carries luck.number, luck.color and taohua, which the card line below must show
        // in that order.
        JsonObject luck = fortune.getAsJsonObject("kaiyun");
        String shown = Host.texts(tab);
        assertTrue(shown, shown.contains("[李明] [" + format(birth.getTime(), "yyyy年MM月dd日 HH时") + "]"));
        assertTrue(shown, shown.contains("[运势时间：" + format(new Date(), "yyyy-MM-dd") + "（当天）]"));
        assertTrue(shown, shown.contains("[幸运数字：] [" + luck.getAsJsonObject("luck").get("number").getAsString()
                + "] [幸运颜色：] [" + luck.getAsJsonObject("luck").get("color").getAsString()
                + "] [桃花方位：] [" + luck.get("taohua").getAsString() + "]"));

        // the card opens the fortune screen: today's love text, then the week's love and overall texts
        Host.tap(tab, "幸运数字：");
        View screen = Host.next(main).findViewById(android.R.id.content);
        // The fortune screen fills in later, so the test polls for today's date line before
        // reading its texts.
        Host.waitFor(() -> Host.texts(screen).contains("[运势时间：" + format(new Date(), "yyyy-MM-dd") + "（当天）]"));
        assertTrue(Host.texts(screen), Host.texts(screen).contains(info(fortune, "day", "ganqing")));
        Host.tap(screen, "每周运势");
        assertTrue(Host.texts(screen), Host.texts(screen).contains(info(fortune, "week", "ganqing") + " " + info(fortune, "week", "all")));
    }

    /**
     * For example, info(fortune, "day", "ganqing") reads data.day.ganqing.info and wraps it in
     * brackets, matching one bracketed text of the screen.
     */
    private static String info(JsonObject fortune, String when, String part) {
        return "[" + fortune.getAsJsonObject(when).getAsJsonObject(part).get("info").getAsString() + "]";
    }

    @Test
    public void formRefusesWhatItChecksAndKeepsNothing() throws Exception {
        LocalServer.get();
        // A saved profile named 王芳 makes the last save attempt hit the duplicate-name check.
        User earlier = new User();
        earlier.setUsername("王芳");
        earlier.setTime(System.currentTimeMillis());
        LocalDataDao.saveUser(earlier);
        // as the calendar tab opens it
        InputInfoActivity input = Robolectric.buildActivity(InputInfoActivity.class,
                new Intent().putExtra("from", 0)).setup().get();
        View form = input.findViewById(android.R.id.content);
        EditText name = input.findViewById(R.id.et_name);

        // Each step fixes only the problem just reported, so the checks are met in order: no name,
        // a non-Chinese name, no birth time, a duplicate name.
        Host.tap(form, "保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("Li Ming");
        Host.tap(form, "保存");
        assertEquals("请输入中文姓名", ShadowToast.getTextOfLatestToast());
        name.setText("李明");
        Host.tap(form, "保存");
        assertEquals("请选择出生时辰", ShadowToast.getTextOfLatestToast());
        name.setText("王芳");
        // Confirming the date picker without a drag supplies a birth time, which the 李明 attempt
        // lacked.
        Host.tap(form, "出生日期");
        Host.tap(form, "确定");
        Host.tap(form, "保存");
        assertEquals("该用户名已存在", ShadowToast.getTextOfLatestToast());

        // After four refusals the form is still open, 李明 was not stored, and uid 0 holds only the
        // seeded 王芳.
        assertFalse(input.isFinishing());
        assertNull(LocalDataDao.getUserByName("李明", 0));
        assertEquals(1, LocalDataDao.getUsersByUid(0).size());
    }

    private static String format(Date date, String pattern) {
        // A new formatter is made on each call and uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * URLEncoder turns a birthday such as "1996-05-01 08:00" into "1996-05-01+08%3A00"; only the
     * response's data object is returned.
     */
    private static JsonObject fortune(String birthday, int gender, String date) throws Exception {
        URL url = new URL(System.getProperty("api.base.url") + "v1/app.yunshi/index.html?app_id=32&birthday="
                + URLEncoder.encode(birthday, "UTF-8") + "&gender=" + gender + "&date=" + date);
        try (InputStream in = url.openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

}
