/*
 * Robolectric tests of the historical record list. The tabs filter by pay status, pages hold up to
 * ten records with a load-more footer, and pull-to-refresh reloads the first page. A select mode
 * collects unpaid records and hands them to the pay screen. The records helper unwraps the
 * HeaderViewListAdapter to reach RecordListAdapter, so its counts leave out the footer.
 * waitForRows polls that count until a load lands.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.adapter.RecordListAdapter;
import com.peldetro.electrombile.merchant.bean.SaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest extends SignedInTest {

    /**
     * The ListView's adapter is a HeaderViewListAdapter here because of the footer; the wrapped
     * RecordListAdapter holds only the records.
     */
    private static RecordListAdapter records(HistoricalRecordActivityV2 screen) {
        ListView list = screen.findViewById(R.id.lv_record);
        return (RecordListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Counts only records, so the footer is never included in rows.
     */
    private static void waitForRows(HistoricalRecordActivityV2 screen, int rows) {
        Screens.waitFor(rows + " records", () -> records(screen).getCount() == rows);
    }

    @Test
    public void theTabsPageRefreshAndOpenARecord() {
        ActivityController<HistoricalRecordActivityV2> controller = Robolectric.buildActivity(HistoricalRecordActivityV2.class).setup();
        HistoricalRecordActivityV2 screen = controller.get();
        waitForRows(screen, 10);
        // The first row is the record with plate 浙A10012, which the detail below opens as uid 12.
        assertEquals("浙A10012", records(screen).getSaleAt(0).getBicycleId());

        ListView list = screen.findViewById(R.id.lv_record);
        list.performItemClick(null, 0, 0);
        Intent detail = Screens.nextStarted(screen);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("uid"));
        // There are twelve sales, so index 11 is the last one; after it is removed, the reload's
        // first row becomes 浙A10011.
        server.state().getAsJsonArray("sales").remove(11);
        // Pausing and resuming reloads the first page, which still holds 10 of the 11 remaining
        // records.
        controller.pause().resume();
        Screens.waitFor("the first page again", () -> "浙A10011".equals(records(screen).getSaleAt(0).getBicycleId()));
        assertEquals(10, records(screen).getCount());

        // Position 10 is the footer; tapping it loads the second page, which holds the one
        // remaining record.
        Screens.tap(list.getAdapter().getView(10, null, list));
        waitForRows(screen, 11);
        PtrFrameLayout pull = screen.findViewById(R.id.parent_pull_content);
        pull.setDurationToClose(0);  // no animation, which the test's paused clock would never end
        pull.setDurationToCloseHeader(0);
        // The refresh resets the list to the first page, so the count drops from 11 back to 10.
        pull.autoRefresh(true);
        waitForRows(screen, 10);

        Screens.tap(screen.findViewById(R.id.tv_Refund));
        // The refund tab holds one record and the paid tab five, each with payStatus "2".
        waitForRows(screen, 1);
        Screens.tap(screen.findViewById(R.id.tv_Already_paid));
        waitForRows(screen, 5);
        for (int i = 0; i < 5; i++) {
            assertEquals("2", records(screen).getSaleAt(i).getPayStatus());
        }
    }

    @Test
    public void bulkPayHandsThePickedUnpaidRecordsToThePayScreen() {
        HistoricalRecordActivityV2 screen = Robolectric.buildActivity(HistoricalRecordActivityV2.class).setup().get();
        waitForRows(screen, 10);
        Screens.tap(screen.findViewById(R.id.tv_Unpaid));
        // The unpaid tab holds five records, fewer than a page, so the footer does not add more.
        waitForRows(screen, 5);
        TextView right = screen.findViewById(R.id.tv_right);
        assertEquals("统一付", right.getText().toString());
        // The right-hand action toggles select mode, and its label switches to "取消".
        Screens.tap(right);
        assertEquals("取消", right.getText().toString());

        Screens.tap(screen.findViewById(R.id.tv_immediately_pay));
        // With nothing checked, pay shows a toast and starts no screen.
        assertEquals("至少选择一条数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ListView list = screen.findViewById(R.id.lv_record);
        Screens.tap(list.getAdapter().getView(1, null, list).findViewById(R.id.cb_record_check));
        Screens.tap(list.getAdapter().getView(3, null, list).findViewById(R.id.cb_record_check));
        Screens.tap(screen.findViewById(R.id.tv_immediately_pay));
        Intent pay = Screens.nextStarted(screen);
        assertEquals(RecordPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("", pay.getStringExtra("order_id"));
        List<SaleList> picked = (List<SaleList>) pay.getSerializableExtra("date");
        // Only the two checked rows reach the pay screen, in the order shown.
        assertEquals(2, picked.size());
        assertEquals("浙A10004", picked.get(0).getBicycleId());
        assertEquals("浙A10002", picked.get(1).getBicycleId());

        // Select-all checks all five loaded unpaid rows.
        Screens.tap(screen.findViewById(R.id.cb_select_all));
        Screens.tap(screen.findViewById(R.id.tv_immediately_pay));
        assertEquals(5, ((List<SaleList>) Screens.nextStarted(screen).getSerializableExtra("date")).size());
    }

    @Test
    public void selectModeKeepsTheLoadedPageAndLoadMoreAppendsTheNext() {
        // Marking every sale unpaid gives the unpaid tab all twelve records, so it pages like the
        // full list.
        for (JsonElement sale : server.state().getAsJsonArray("sales")) {
            sale.getAsJsonObject().addProperty("payStatus", "1");
        }
        HistoricalRecordActivityV2 screen = Robolectric.buildActivity(HistoricalRecordActivityV2.class).setup().get();
        waitForRows(screen, 10);
        Screens.tap(screen.findViewById(R.id.tv_Unpaid));
        // The row count would be 10 both before and after the tab switch, so the wait watches the
        // progress dialog instead.
        Screens.waitFor("the unpaid page", () -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(screen.findViewById(R.id.tv_right));
        ListView list = screen.findViewById(R.id.lv_record);
        Screens.tap(list.getAdapter().getView(10, null, list));
        Screens.waitFor("the next page", () -> !ShadowDialog.getLatestDialog().isShowing());
        // In select mode the footer still appends: 10 + 2 = 12, so the loaded page is kept, not
        // replaced.
        assertEquals(12, records(screen).getCount());
    }
}
