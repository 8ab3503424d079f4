package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        home.mRv.scrollToPosition(home.adapter.getItemCount() - 1);
        Host.settle();
        Host.tap(home.mRv, "管理首页模块");
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        ModuleManagerActivity modules = Host.next(main);

        tapIcon(modules.findViewById(R.id.rv_added), "吉日查询"); // off
        tapIcon(modules.findViewById(R.id.rv_added), "每日一言"); // off
        tapIcon(modules.findViewById(R.id.rv_unAdded), "吉日查询"); // back, at the end
        modules.finish();
        device.callActivityOnResume(main);
        Host.settle();
        assertEquals("[0, 1, 2, 4, 5, 3, 7, 8]", cards(main).toString());

        assertEquals("[0, 1, 2, 4, 5, 3, 7, 8]", cards(Host.main()).toString());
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
