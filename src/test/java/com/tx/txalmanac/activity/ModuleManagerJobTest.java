/*
 * Checks the module screen ModuleManagerActivity against HomeFragment's card list. cards() reads
 * the adapter's view type at each position. The first test compares that sequence before and after
 * modules are taken off and put back, then again on a fresh MainActivity to see that the order
 * persisted. The second test drags a row of the added list with synthetic touch events, then
 * checks the new order in addedItems and that the moved row's icon removes that module. tapIcon
 * finds a module's label and clicks the iv_state view in the label's parent row.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J3: "管理首页模块" under the home cards opens the module screen; the modules the user takes off or puts back change
 * the home cards when the user comes back, and stay so at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerJobTest {

    /** Card types: 0 day page, 3 吉日查询, 1 时辰宜忌, 2 节假日, 4 我的提醒, 5 今日五行, 6 每日一言, 7 module entry, 8 banner. */
    @Test
    public void modulesTakenOffAndPutBackRearrangeTheHomeCards() throws Exception {
        MainActivity main = Host.main();
        assertEquals("[0, 3, 1, 2, 4, 5, 6, 7, 8]", cards(main).toString());
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        // Scrolling to the last position lays out the module entry card, so its 管理首页模块 text can be
        // found and tapped.
        home.mRv.scrollToPosition(home.adapter.getItemCount() - 1);
        Host.settle();
        Host.tap(home.mRv, "管理首页模块");
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // MainActivity is paused here and resumed after the module screen finishes, like a real
        // return to it.
        device.callActivityOnPause(main);
        ModuleManagerActivity modules = Host.next(main);

        tapIcon(modules.findViewById(R.id.rv_added), "吉日查询"); // off
        tapIcon(modules.findViewById(R.id.rv_added), "每日一言"); // off
        tapIcon(modules.findViewById(R.id.rv_unAdded), "吉日查询"); // back, at the end
        modules.finish();
        device.callActivityOnResume(main);
        Host.settle();
        // Trace: [0,3,1,2,4,5,6,7,8] loses 3 and 6, giving [0,1,2,4,5,7,8]. The re-added 3 then
        // goes after the other modules, ahead of the entry card 7 and the banner 8.
        assertEquals("[0, 1, 2, 4, 5, 3, 7, 8]", cards(main).toString());

        // A new MainActivity shows the same order, so the change was kept beyond the first
        // activity.
        assertEquals("[0, 1, 2, 4, 5, 3, 7, 8]", cards(Host.main()).toString());
    }

    @Test
    public void theModuleDraggedDownTwoPlacesIsTheOneItsIconTakesOff() throws Exception {
        Host.main();
        ModuleManagerActivity modules = Robolectric.buildActivity(ModuleManagerActivity.class).setup().get();
        Host.settle();
        View added = modules.findViewById(R.id.rv_added);
        // The label's grandparent is taken as the whole row, whose size sets the touch
        // coordinates.
        View row = (View) Host.find(added, "吉日查询").getParent().getParent();
        // a long press on 吉日查询, then the finger moves it down under 节假日 and lets go
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        added.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click after ACTION_DOWN starts the drag, so the later moves reorder the list
        // instead of scrolling it.
        row.performLongClick();
        for (int i = 1; i <= 10; i++) {
            added.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 4f, 0));
            // The main looper is idled after each move, so the drag handling runs between steps.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten moves of a quarter row each, then release at 2.5 rows down: 吉日查询 goes from the first
        // place to the third, behind 时辰宜忌 and 节假日.
        added.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + 2.5f * row.getHeight(), 0));
        Host.settle();
        assertEquals("时辰宜忌", modules.addedItems.get(0).getModuleName());
        assertEquals("吉日查询", modules.addedItems.get(2).getModuleName());

        // After the reorder, the icon on 吉日查询's row removes 吉日查询 and not 时辰宜忌, which now sits in
        // the first place.
        tapIcon(added, "吉日查询"); // off
        assertNotNull(Host.find(modules.findViewById(R.id.rv_unAdded), "吉日查询"));
        assertNotNull(Host.find(added, "时辰宜忌"));
    }

    private static void tapIcon(View list, String module) throws Exception {
        ((View) Host.find(list, module).getParent()).findViewById(R.id.iv_state).performClick();
        Host.settle();
    }

    private static List<Integer> cards(MainActivity main) {
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            types.add(home.adapter.getItemViewType(i));
        }
        return types;
    }
}
