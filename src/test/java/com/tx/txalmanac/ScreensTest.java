/*
 * Robolectric tests that build one screen of each kind (an activity, a fragment inside the main
 * activity, a dialog, a list row and a home-screen widget) and check that the views their code
 * binds exist, are shown, and hold the text or colour that code puts there. Before each test the
 * local stub server is started by reflection, so the app's requests have somewhere to go. After
 * each step that posts work, settle() runs the main looper, because layout, click handling and
 * widget updates finish on later looper turns.
 */
package com.tx.txalmanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.tx.txalmanac.activity.InputInfoActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.SettingActivity;
import com.tx.txalmanac.adapter.RemindHomeListAdapter;
import com.tx.txalmanac.appwidget.appwidget.CalendarWithoutRichengAppWidget;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.PrivacyDialog;
import com.tx.txalmanac.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Resources II: a screen of each kind inflates from its layout with every view its code binds, and shows what its
 * code puts there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // The app's requests go to the local stub server (net/LocalServer).
        Method get = Class.forName("com.tx.txalmanac.net.LocalServer").getDeclaredMethod("get");
        // getDeclaredMethod finds get whatever its access, setAccessible lets the call through if
        // it is not public, and the null target calls it as a static method.
        get.setAccessible(true);
        get.invoke(null);
    }

    /**
     * Ten rounds, each moving the main looper's clock 500 ms and sleeping 50 ms of real time:
     * about 5 s of posted and delayed work runs, and background threads get real time to post
     * their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Test
    public void activity() throws Exception {
        // setup() takes the activity through create, start and resume to visible, which isShown
        // needs.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        TextView version = activity.findViewById(R.id.tv_version);
        assertTrue(version.isShown());
        // The text is passed as the message, so a failure shows what the view held.
        assertTrue(version.getText().toString(), version.getText().toString().startsWith("当前版本"));
        // Birth profile screen (bound by InputInfoActivity_ViewBinding): a tap on the gender row selects female.
        Activity input = Robolectric.buildActivity(InputInfoActivity.class).setup().get();
        settle();
        input.findViewById(R.id.layout_gender).performClick();
        // ButterKnife takes no other click until the main looper has run the step that allows them again
        settle();
        // The female choice is judged only by tv_female's text turning white.
        assertEquals(input.getResources().getColor(R.color.white), ((TextView) input.findViewById(R.id.tv_female)).getCurrentTextColor());
    }

    @Test
    public void fragmentInMainActivity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((BottomBarLayout) activity.findViewById(R.id.bottom_bar_layout)).setCurrentItem(3);
        settle();
        // Index 3 is the fourth bottom-bar item, which must have brought MyFragment on screen with
        // its signature field bound.
        MyFragment my = Host.fragment(activity, MyFragment.class);
        assertTrue(my.getView().isShown());
        assertTrue(my.mEtSignature.isShown());
    }

    @Test
    public void dialog() throws Exception {
        // A plain Activity gives the dialog a window to attach to without starting any of the
        // app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity, 60);
        dialog.setHintText("隐私政策");
        dialog.show();
        settle();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getHintView().isShown());
        assertEquals("隐私政策", dialog.getHintView().getText().toString());
    }

    @Test
    public void listItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemindHomeListAdapter adapter = new RemindHomeListAdapter(activity);
        AlarmBean bean = new AlarmBean();
        bean.setTitle("开会");
        bean.setType(1);
        Calendar time = Calendar.getInstance();
        // Calendar months count from 0, so MARCH is month 3, and 9:05 on the 7th is expected back
        // as "2024-03-07" and "09:05".
        time.set(2024, Calendar.MARCH, 7, 9, 5);
        bean.setCreateTime(time.getTimeInMillis());
        adapter.setAlarms(Collections.singletonList(bean));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Asking getItemViewType(0) makes the holder match the layout the adapter picks for this
        // bean.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("开会", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-03-07", ((TextView) holder.itemView.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("09:05", ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * The home page has asked the calendar widget to update (HomeFragment) before the user places one; the placed
     * widget then shows the month, its buttons work, and its layout has the 42 day cells the renderer fills.
     */
    @Test
    public void widget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast names the provider class, so it reaches the provider while no widget
        // exists; the test needs this to pass without error.
        app.sendBroadcast(new Intent("com.txhl.widget.update").setClass(app, CalendarWithoutRichengAppWidget.class));
        settle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives a new widget id and has the provider build its views from
        // appwidget_calendar.
        int id = widgets.createWidget(CalendarWithoutRichengAppWidget.class, R.layout.appwidget_calendar);
        settle();
        View view = widgets.getViewFor(id);
        // The expected title follows the run date: a run in March 2024 expects "2024年03月".
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()),
                ((TextView) view.findViewById(R.id.tv_month)).getText().toString());
        assertTrue(view.findViewById(R.id.btn_next).hasOnClickListeners());
        for (int i = 1; i <= 42; i++) {
            for (String cell : new String[]{"btn_", "cellTv_", "cellTv_%d_sub", "cellTv_%d_mark"}) {
                // For i = 5 the names are btn_5, cellTv_5, cellTv_5_sub and cellTv_5_mark.
                String name = cell.contains("%d") ? String.format(cell, i) : cell + i;
                // Ids are looked up by name in the app's package, and the message names the
                // missing cell.
                assertNotNull(name, view.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())));
            }
        }
    }
}
