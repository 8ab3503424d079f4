/*
 * Checks the calendar tab's day card against the dialogs and the screen it opens. For 宜 and then
 * 忌, it reads the first word of the card's label, taps the entry, and expects the matching dialog
 * to contain that word. Each dialog is dismissed before the next case. Last, tapping the card's
 * value text must start RemindMainListActivity.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7: on the calendar tab the day card's 宜 and 忌 open the day's yi/ji dialog, and its week line opens the
 * reminders (RemindMainListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayCardJobTest {

    @Test
    public void yiJiShowTheDaysDialogAndTheWeekLineOpensTheReminders() throws Exception {
        MainActivity main = Host.main();
        ListView list = Host.calendarDayCard(main);

        String[][] cases = {{"宜", "今日宜"}, {"忌", "今日忌"}};
        int[] labels = {R.id.label_a, R.id.label_b};
        for (int i = 0; i < cases.length; i++) {
            // The label holds space-separated items, so 祭祀 出行 gives 祭祀; only that first item must
            // appear in the dialog.
            String first = ((TextView) list.findViewById(labels[i])).getText().toString().split(" ")[0];
            Host.tap(list, cases[i][0]);
            Dialog dialog = Host.dialog(cases[i][1]);
            assertNotNull("no " + cases[i][1] + " dialog", dialog);
            assertNotNull(first, Host.find(dialog.getWindow().getDecorView(), first));
            // Closed before the next case, so only one dialog is open at a time.
            dialog.dismiss();
        }

        // The week line is tapped by its current text, read from R.id.value.
        Host.tap(list, ((TextView) list.findViewById(R.id.value)).getText().toString());
        assertTrue(Host.next(main) instanceof RemindMainListActivity);
    }
}
