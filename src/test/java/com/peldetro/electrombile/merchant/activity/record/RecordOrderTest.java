/*
 * Robolectric tests of the sale order list and the order detail against the test server. The list
 * opens with an order_type extra and is filtered by status tabs. waitForOrders polls the wrapped
 * SaleOrderAdapter until it holds exactly the given order numbers in that order. openDetail clicks
 * a row and builds the detail from the intent it started, and confirm presses the positive button
 * of the last dialog. The sale helper reads server state so refunds can be checked there. Further
 * tests check that a reused row view is rebound by its own status and that failed loads leave both
 * screens usable.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.adapter.SaleOrderAdapter;
import com.peldetro.electrombile.merchant.bean.SaleOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordOrderTest extends SignedInTest {

    /**
     * Unwraps the HeaderViewListAdapter so counts and items cover orders only.
     */
    private static SaleOrderAdapter orders(RecordOrderActivity screen) {
        ListView list = screen.findViewById(R.id.lv_record);
        return (SaleOrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * The count must match and each position must hold the listed order number, so the same orders
     * in another order keep the wait going.
     */
    private static void waitForOrders(RecordOrderActivity screen, String... orderNos) {
        Screens.waitFor("the orders " + String.join(",", orderNos), () -> {
            SaleOrderAdapter orders = orders(screen);
            if (orders.getCount() != orderNos.length) {
                return false;
            }
            for (int i = 0; i < orderNos.length; i++) {
                if (!orderNos[i].equals(((SaleOrder) orders.getItem(i)).getOrderNo())) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * The position doubles as the id; the intent the click started becomes the detail's intent.
     */
    private static RecordOrderDetailActivity openDetail(RecordOrderActivity list, int position) {
        ((ListView) list.findViewById(R.id.lv_record)).performItemClick(null, position, position);
        RecordOrderDetailActivity detail = Robolectric.buildActivity(RecordOrderDetailActivity.class,
                Screens.nextStarted(list)).setup().get();
        // The label carries the three-character prefix "订单号", so a length above 3 means the order
        // number has arrived.
        Screens.waitFor("the order", () -> ((TextView) detail.findViewById(R.id.tv_orderNo)).getText().length() > 3);
        return detail;
    }

    private static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        ((AlertDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theOrdersListByStatusAndTheirDetailRefundsDeletesAndPays() {
        RecordOrderActivity screen = Robolectric.buildActivity(RecordOrderActivity.class,
                new Intent().putExtra("order_type", 2)).setup().get();
        // order_type 2 opens on the paid order alone; the unpaid tab and the all tab then switch
        // the list.
        waitForOrders(screen, "SO202612080001");
        Screens.tap(screen.findViewById(R.id.tv_Unpaid));
        waitForOrders(screen, "SO202612050001");
        Screens.tap(screen.findViewById(R.id.tv_all));
        waitForOrders(screen, "SO202612080001", "SO202612050001");

        RecordOrderDetailActivity paid = openDetail(screen, 0);
        assertEquals("订单号SO202612080001", ((TextView) paid.findViewById(R.id.tv_orderNo)).getText().toString());
        assertEquals("已付款", ((TextView) paid.findViewById(R.id.tv_orderStatus)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_pay_immediately).getVisibility());
        ListView bikes = paid.findViewById(R.id.lv_plate);
        // Child 0 of lv_plate is a header, so the first bike is child 1 and at least two children
        // must exist.
        Screens.waitFor("the first bike shown", () -> bikes.getChildCount() >= 2);
        View firstBike = bikes.getChildAt(1);
        assertEquals("车牌号浙A10006", ((TextView) firstBike.findViewById(R.id.tv_bicycleId)).getText().toString());
        TextView refund = firstBike.findViewById(R.id.tv_Refund);
        assertEquals("申请退款", refund.getText().toString());
        Screens.tap(refund);
        confirm();
        Screens.waitForToast("申请中");
        assertEquals("1", sale(6).get("refundStatus").getAsString());
        // Position 2 is the second bike, record uid 7.
        bikes.performItemClick(null, 2, 2);
        assertEquals("7", Screens.nextStarted(paid).getStringExtra("uid"));

        Screens.tap(paid.findViewById(R.id.tv_deleteOrder));
        confirm();
        Screens.waitForToast("删除成功");
        // Deleting the order leaves one of the two orders on the server.
        assertEquals(1, server.state().getAsJsonArray("saleOrders").size());

        RecordOrderDetailActivity unpaid = openDetail(screen, 1);
        assertEquals("未付款", ((TextView) unpaid.findViewById(R.id.tv_orderStatus)).getText().toString());
        Screens.tap(unpaid.findViewById(R.id.tv_pay_immediately));
        Intent pay = Screens.nextStarted(unpaid);
        assertEquals(RecordPayActivity.class.getName(), pay.getComponent().getClassName());
        // Paying an order passes its id "1" and an empty record list; the pay screen then loads
        // the order's two bikes itself.
        assertEquals("1", pay.getStringExtra("order_id"));
        assertEquals(0, ((List<?>) pay.getSerializableExtra("date")).size());
        RecordPayActivity payScreen = Robolectric.buildActivity(RecordPayActivity.class, pay).setup().get();
        Screens.waitFor("the order's bikes", () -> "2辆车备案".equals(((TextView) payScreen.findViewById(R.id.tv_number)).getText().toString()));
    }

    @Test
    public void aReusedOrderRowShowsThePayButtonByItsOwnStatus() {
        // Any order with status "2" is set to "3", so neither listed order keeps that status.
        for (JsonElement order : server.state().getAsJsonArray("saleOrders")) {
            if ("2".equals(order.getAsJsonObject().get("orderStatus").getAsString())) {
                order.getAsJsonObject().addProperty("orderStatus", "3");
            }
        }
        RecordOrderActivity screen = Robolectric.buildActivity(RecordOrderActivity.class,
                new Intent().putExtra("order_type", 0)).setup().get();
        waitForOrders(screen, "SO202612080001", "SO202612050001");
        ListView list = screen.findViewById(R.id.lv_record);
        View row = orders(screen).getView(1, null, list);
        // Row 1 shows the pay button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay_immediately).getVisibility());
        // Passing the same view back as convertView makes the adapter rebind it for row 0; GONE
        // shows the visibility is set for each row and not carried over.
        orders(screen).getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_pay_immediately).getVisibility());
    }

    @Test
    public void aFailedLoadEndsTheRefreshAndTheDetailWaitsForItsOrder() {
        RecordOrderActivity screen = Robolectric.buildActivity(RecordOrderActivity.class).setup().get();
        waitForOrders(screen, "SO202612080001", "SO202612050001");
        // With the server stopped, the refresh fails, and the wait shows the failure still ends
        // the refreshing state.
        server.stop();
        PtrFrameLayout pull = screen.findViewById(R.id.parent_pull_content);
        pull.setDurationToClose(0);  // no animation, which the test's paused clock would never end
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh(true);
        Screens.waitFor("the failed refresh to end", () -> !pull.isRefreshing());

        RecordOrderDetailActivity detail = Robolectric.buildActivity(RecordOrderDetailActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        Screens.waitFor("the failed detail", () -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(detail.findViewById(R.id.tv_pay_immediately));
        assertNull(shadowOf(detail).getNextStartedActivity());
        ListView bikes = detail.findViewById(R.id.lv_plate);
        Screens.tap(bikes.getAdapter().getView(1, null, bikes));  // the footer's "更多"
        Screens.tap(detail.findViewById(R.id.tv_deleteOrder));
        confirm();
        Screens.waitFor("nothing to delete", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Linear search of the server's sales by numeric uid; returns null when none matches.
     */
    private JsonObject sale(int uid) {
        for (JsonElement sale : server.state().getAsJsonArray("sales")) {
            if (sale.getAsJsonObject().get("uid").getAsInt() == uid) {
                return sale.getAsJsonObject();
            }
        }
        return null;
    }
}
