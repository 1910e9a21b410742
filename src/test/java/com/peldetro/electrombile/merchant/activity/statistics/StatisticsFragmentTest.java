/*
 * Drives the sales statistics views: the statistics tab of MainActivity, and the
 * SalesStatisticActivity screen reached from the user tab. pick and waitForCount are the shared
 * steps. pick opens a date view and chooses a date. waitForCount waits until the count label and
 * the list size agree. The first test follows the default dates, paging and the intent that opens
 * the screen. The second test checks which begin and end dates are refused and what each field
 * keeps afterwards.
 */
package com.peldetro.electrombile.merchant.activity.statistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.activity.user.SalesStatisticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest extends SignedInTest {

    /**
     * The click must come first so that Screens.pickDate has a date picker to act on; the view
     * that was clicked decides whether the begin or the end date is set.
     */
    private static void pick(Activity screen, int dateView, String date) {
        screen.findViewById(dateView).performClick();
        Screens.pickDate(date);
    }

    /**
     * count is the total shown in tv_count and rows is how many rows are loaded so far. Waiting on
     * both stops a test from passing between the label update and the list update. For example, 12
     * records with 10 loaded means the label reads 共12个记录 and the adapter holds 11 items.
     */
    private static void waitForCount(Activity screen, int count, int rows) {
        ListView list = screen.findViewById(R.id.lv_statistics);
        Screens.waitFor(count + " records", () -> ("共" + count + "个记录").equals(text(screen, R.id.tv_count))
                && list.getAdapter().getCount() == rows + 1); // rows and the load-more footer
    }

    @Test
    public void theTabAndTheUserTabsScreenCountAndPageTheSalesBetweenThePickedDates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_statistics).performClick();
        // tv_count exists only once the statistics tab's views are shown, so every lookup below
        // waits for it.
        Screens.waitFor("the statistics tab", () -> main.findViewById(R.id.tv_count) != null);
        // Both date fields default to today in yyyy-MM-dd, so the expected text is built from the
        // clock when the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(main, R.id.tv_recordTimeBegin));
        assertEquals(today, text(main, R.id.tv_recordTimeEnd));

        pick(main, R.id.tv_recordTimeBegin, "2026-12-01");
        // Twelve sales fall on or after 2026-12-01 and the first load brings 10 of them, which
        // puts the footer at index 10.
        waitForCount(main, 12, 10);
        ListView list = main.findViewById(R.id.lv_statistics);
        // getView with a null convertView builds a fresh row, so its fields can be read without
        // any layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("浙A10001", ((TextView) row.findViewById(R.id.tv_statistics_bike_number)).getText().toString());
        assertEquals("张伟-13900010000", ((TextView) row.findViewById(R.id.tv_statistics_mobile)).getText().toString());
        assertEquals("2026-12-01 09:30:00", ((TextView) row.findViewById(R.id.tv_statistics_date)).getText().toString());
        // Clicking the footer loads the last 2 sales, which gives 12 rows plus the footer, or 13
        // items.
        list.getAdapter().getView(10, null, list).performClick(); // the load-more footer
        waitForCount(main, 12, 12);

        main.findViewById(R.id.tv_home_user).performClick();
        // tv_statistics is only in the user tab's views, so it is awaited before the click.
        Screens.waitFor("the user tab", () -> main.findViewById(R.id.tv_statistics) != null);
        main.findViewById(R.id.tv_statistics).performClick();
        // The recorded intent is then used to build the screen, so the screen gets the same extras
        // the user tab sends.
        Intent next = Screens.nextStarted(main);
        assertEquals(SalesStatisticActivity.class.getName(), next.getComponent().getClassName());
        SalesStatisticActivity screen = Robolectric.buildActivity(SalesStatisticActivity.class, next).setup().get();
        Screens.waitFor("the statistics screen", () -> screen.findViewById(R.id.tv_count) != null);
        pick(screen, R.id.tv_recordTimeBegin, "2026-12-10");
        pick(screen, R.id.tv_recordTimeEnd, "2026-12-11");
        // Only 2 sales fall between 2026-12-10 and 2026-12-11. That is fewer than a page, so both
        // rows are loaded at once and the adapter holds 3 items.
        waitForCount(screen, 2, 2);
    }

    @Test
    public void aBeginAfterTodayOrAfterTheEndAndAnEndBeforeTheBeginAreRefused() {
        SalesStatisticActivity screen = Robolectric.buildActivity(SalesStatisticActivity.class).setup().get();
        Screens.waitFor("the statistics screen", () -> screen.findViewById(R.id.tv_count) != null);
        // The default begin date is today; the refusals below are checked against it.
        String today = text(screen, R.id.tv_recordTimeBegin);

        // The date is today plus 86400000 ms, that is tomorrow. A begin date later than today is
        // refused with a toast and the field keeps today.
        pick(screen, R.id.tv_recordTimeBegin, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        assertEquals("开始时间必须小于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(screen, R.id.tv_recordTimeBegin));

        pick(screen, R.id.tv_recordTimeBegin, "2026-12-01");
        // 2026-11-30 is before the begin date 2026-12-01, so it is refused and the end field stays
        // at today.
        pick(screen, R.id.tv_recordTimeEnd, "2026-11-30");
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(screen, R.id.tv_recordTimeEnd));

        pick(screen, R.id.tv_recordTimeEnd, "2026-12-05");
        // The end date 2026-12-05 was accepted because it follows the begin date. A begin date of
        // 2026-12-06 falls after that end, so it is refused and the begin field keeps 2026-12-01.
        pick(screen, R.id.tv_recordTimeBegin, "2026-12-06");
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-12-01", text(screen, R.id.tv_recordTimeBegin));
        // The range left in place, 2026-12-01 to 2026-12-05, holds 5 sales, and all of them load
        // in one page.
        waitForCount(screen, 5, 5);
    }
}
