/*
 * Hosts three main-screen tabs one at a time in a bare FragmentActivity and drives them with touch
 * events and bridge messages. Whatever a tab should find is put in place before show: the reminder
 * is saved through LocalDataDao, and the web session through UserSession. After every action the
 * test runs settle or Host.waitFor, because the tabs' work only lands once the paused main looper
 * is advanced.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.LocalServer;
import com.tx.txalmanac.utils.LocalDataDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main screen's tabs, each with the library it shows (the stand-ins in stubs/java): the calendar tab's month
 * view, the web tab's JS bridge, the "my" tab's pull-to-refresh. Each tab is hosted as MainActivity hosts it,
 * with the arguments MainActivity gives it; the app's requests go to the local stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs before each test. It gets the local server before any tab sends a request, and it
     * clears UserSession so a token saved by one test does not reach the next.
     */
    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        UserSession.getInstance().clear();
    }

    /**
     * commitNow attaches the fragment at once, so its views exist when show returns; settle then
     * runs what the fragment posted while starting. Each call builds its own host activity.
     */
    private static <T extends Fragment> T show(T fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    @Test
    public void calendarTabShowsTheRemindersOfTheDayTappedAndTheMonthSwipedTo() throws Exception {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        // d % 28 + 1 is always in 1..28, so the day exists in every month, and it never equals d:
        // 27 gives 28, 28 gives 1, 31 gives 4.
        int day = today.get(java.util.Calendar.DAY_OF_MONTH) % 28 + 1; // another day of this month
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(year, month - 1, day, 9, 30, 0);
        AlarmBean alarm = new AlarmBean();
        alarm.setType(1);
        alarm.setTitle("项目评审");
        alarm.setRepeat("不重复");
        alarm.setIsOpen(1);
        alarm.setCreateTime(at.getTimeInMillis());
        alarm.setRemindTime(at.getTimeInMillis());
        // Saved before the tab is built, so the tab's first load can see it; while today stays
        // selected, the list must not show it.
        LocalDataDao.saveAlarm(alarm);

        Calendar2Fragment tab = show(new Calendar2Fragment());
        String thisMonth = year + "年" + month + "月";
        assertEquals(thisMonth, tab.mTvAlmanacTime.getText().toString());
        assertEquals(View.GONE, tab.mIvToday.getVisibility());
        assertFalse(texts(tab.mLv).contains("[项目评审]"));

        // Sunday first: the day's cell in the month grid.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the first's column is that value minus 1. Example: a
        // month starting on Wednesday (column 3) and day 10 give cell 12, which is column 5 of row
        // 1.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        tap(tab.mCalendarView, cell % 7, cell / 7);
        settle();
        // The selection has left today, so the list holds the reminder's title and time, and the
        // today button shows.
        assertTrue(texts(tab.mLv), texts(tab.mLv).contains("[项目评审] [09:30]"));
        assertEquals(View.VISIBLE, tab.mIvToday.getVisibility());

        // A drag from right to left pages the month view forward. next is set with the one-based
        // month used as a zero-based index, which is the following month; for December, Calendar
        // rolls it to January of the next year.
        swipe(tab.mCalendarView, 0.9f, 0.1f);
        settle();
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.set(year, month, 1);
        assertEquals(next.get(java.util.Calendar.YEAR) + "年" + (next.get(java.util.Calendar.MONTH) + 1) + "月",
                tab.mTvAlmanacTime.getText().toString());

        tab.mIvToday.performClick();
        settle();
        assertEquals(thisMonth, tab.mTvAlmanacTime.getText().toString());
        assertEquals(View.GONE, tab.mIvToday.getVisibility());
        assertFalse(texts(tab.mLv).contains("[项目评审]"));
    }

    /**
     * Aims at the centre of a grid cell, taking the top 40 dp as the week bar and splitting the
     * rest of the height into six rows. With density 1, width 700 and height 640, column 5 and row
     * 1 give x = 100 * 5.5 = 550 and y = 40 + 100 * 1.5 = 190.
     */
    private static void tap(CalendarView view, int column, int row) {
        float weekBar = 40 * view.getResources().getDisplayMetrics().density;
        float x = view.getWidth() / 7f * (column + 0.5f);
        float y = weekBar + (view.getHeight() - weekBar) / 6f * (row + 0.5f);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void swipe(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * (fromX + toX) / 2, y + 5);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * toX, y + 10);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void webTabLoadsItsPageWithTheTokenAndAnswersThePage() throws Exception {
        UserSession.getInstance().saveToken("token-7", System.currentTimeMillis() / 1000 + 86400);
        UserSession.getInstance().saveUser(new Gson().fromJson("{\"uid\":7,\"nickname\":\"七\"}", UserData.class));
        WebViewFragment tab = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("from", "main_cs");
        args.putBoolean("isNeedShowBottomNav", true);
        args.putBoolean("isNeedShowBottomRefreshBtn", true);
        args.putInt("app_id", 32);
        args.putString("webfragment_title", "测算");
        args.putString("jumpUrl", "https://cs.calendar.example/?initHeadAndTail=1&spread=cs");
        args.putBoolean("isCanPullDownRefresh", false);
        tab.setArguments(args);
        show(tab);

        // *.calendar.example is on the server's list of hosts that get the user's token
        Host.waitFor(() -> shadowOf(tab.webView).getLastLoadedUrl() != null);
        assertEquals("https://cs.calendar.example/?initHeadAndTail=1&spread=cs", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals("token-7", shadowOf(tab.webView).getLastAdditionalHttpHeaders().get("access-token"));

        // WebViewJavascriptBridge.callHandler('getCurrentAccessToken', null, callback)
        Host.pageSends(tab.webView, "{\"handlerName\":\"getCurrentAccessToken\",\"callbackId\":\"cb_1_1\"}");
        // pageHeard is the reply the app sent back; its responseId must echo the callbackId so the
        // page can match it to its callback.
        JSONObject answer = Host.pageHeard(tab.webView);
        assertEquals("cb_1_1", answer.getString("responseId"));
        assertEquals("token-7", answer.getString("responseData"));

        // WebViewJavascriptBridge.callHandler('syncLogout', null, callback): the page signs the user out
        Host.pageSends(tab.webView, "{\"handlerName\":\"syncLogout\",\"callbackId\":\"cb_2_1\"}");
        assertEquals("cb_2_1", Host.pageHeard(tab.webView).getString("responseId"));
        assertEquals("", UserSession.getInstance().getToken());
        assertFalse(UserSession.getInstance().restoreUser());
    }

    @Test
    public void myTabPulledDownReloadsItsCardsAndLetsGo() throws Exception {
        MyFragment tab = show(new MyFragment());
        SmartRefreshLayout refresh = tab.mSmartRefreshLayout;
        View content = contentOf(refresh);
        assertEquals(0f, content.getTranslationY(), 0);
        tab.cardItems.clear(); // what the start loaded: the cards seen at the end are the refresh's

        // a finger pulls the page down and lets go: the header stays while the tab reloads
        float x = refresh.getWidth() / 2f;
        // The moves are scaled by density, so the finger pulls 400 dp in ten 40 dp steps before it
        // lifts, whatever the screen.
        touch(refresh, MotionEvent.ACTION_DOWN, x, 100);
        for (int i = 1; i <= 10; i++) {
            touch(refresh, MotionEvent.ACTION_MOVE, x, 100 + i * 40 * refresh.getResources().getDisplayMetrics().density);
        }
        touch(refresh, MotionEvent.ACTION_UP, x, 100 + 400 * refresh.getResources().getDisplayMetrics().density);
        // Only 300 ms of looper time pass, so the header must still hold the content down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(content.getTranslationY() > 0);

        // Once the content is back at 0, the card list cleared earlier must have been filled
        // again, with 我的订单 first.
        Host.waitFor(() -> content.getTranslationY() == 0);
        assertEquals("我的订单", tab.cardItems.get(0).getTitle());
    }

    /** The page the layout wraps (the other child is the refresh header). */
    private static View contentOf(SmartRefreshLayout refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof NestedScrollView) {
                return refresh.getChildAt(i);
            }
        }
        throw new AssertionError("no page in the refresh layout");
    }

    /**
     * Runs twenty rounds of 100 ms looper time, two seconds in all, with a 20 ms sleep in each
     * round so work on other threads can post back before the next round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Joins the visible text in depth-first order, each piece as [text] plus a space. A match such
     * as "[项目评审] [09:30]" therefore needs the title view directly before the time view.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
