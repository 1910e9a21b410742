/*
 * Robolectric tests that drive the delivery-order list and detail screens against the state read
 * through server.state(). Each test checks both what the views show and how the applies array
 * changes after an action. The helpers open the list on a tab and wait for its rows plus the
 * load-more footer, scroll to a row by order number, open a detail by apply id, and look up an
 * apply by id. The tests click views, answer dialogs or wait for toasts, then read back the screen
 * and the stored applyStatus.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.bean.OrderDelivery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest extends SignedInTest {

    @After
    public void tearDown() {
        // lets ButterKnife's debounced clicks be taken again (its re-enabling waits in the main looper)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView (or subclass) inside the
     * given view; an id that is not found there gives a null and then a NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches through the window's decor view, so any view in the activity's content can be read.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The adapter behind this list reports one item more than the number of orders, because the
     * last item is the load-more footer.
     */
    private static ListView rows(DeliveryOrderActivity orders) {
        return orders.findViewById(R.id.lv_record);
    }

    /** Opens the order list on a tab (0 all, 1 unpaid, 2 paid) and waits for its rows. */
    private static DeliveryOrderActivity openOrders(int tab, int count) {
        // No tab is clicked for tab 0, so the list is expected to load the all tab by itself once
        // setup() has run.
        DeliveryOrderActivity orders = Robolectric.buildActivity(DeliveryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryOrderActivity.class)).setup().get();
        // Indexed by tab, so tab must be 0, 1 or 2; an index above 2 throws
        // ArrayIndexOutOfBoundsException.
        int[] tabs = {R.id.tv_all, R.id.tv_Unpaid, R.id.tv_Already_paid};
        if (tab > 0) {
            // The first load must have produced at least one order plus the footer before another
            // tab is clicked, so the click only happens after the initial all-tab load has landed.
            Screens.waitFor("the first rows", () -> rows(orders).getAdapter().getCount() > 1);
            orders.findViewById(tabs[tab]).performClick();
        }
        waitForRows(orders, count);
        return orders;
    }

    /**
     * Waits for exactly count orders: count 10 is met only when the adapter reports 11 items, and
     * any other count keeps it waiting.
     */
    private static void waitForRows(DeliveryOrderActivity orders, int count) {
        // the list's adapter counts the load-more footer too
        Screens.waitFor(count + " rows", () -> rows(orders).getAdapter().getCount() == count + 1);
    }

    /** As Screens.waitFor, but lets the clock run, so that the pull-to-refresh header can animate and close. */
    private static void waitWithClock(String what, BooleanSupplier condition) {
        // Works like a polling loop, but it also moves the shadow clock and bounds the work done
        // in each pass.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Real-time deadline of 10 seconds; the assertion at the top of each pass fails the test
        // once the deadline has gone by.
        long end = System.currentTimeMillis() + 10000;
        do {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Moves the shadow clock on by 20 ms in each pass, so delayed posts and animation
            // frames come due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // Runs at most 100 due tasks in each pass, so a task that keeps reposting itself
            // cannot hold the loop without the clock moving.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            try {
                // Sleeps 10 ms of real time so other threads get time to post their results to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean() || !looper.isIdle());
    }

    /** Scrolls the list to the row of the order number and answers it. */
    private static View row(DeliveryOrderActivity orders, String orderNo) {
        ListView list = rows(orders);
        // Stops one item short of the adapter count, which skips the trailing footer item.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (((OrderDelivery) list.getItemAtPosition(i)).getOrderNo().equals(orderNo)) {
                // A final copy of i, so the lambda below can capture it.
                int position = i;
                // setSelection scrolls the row into view, and the wait that follows lets layout
                // place it among the visible children.
                list.setSelection(position);
                Screens.waitFor("the row " + orderNo, () -> list.getFirstVisiblePosition() <= position
                        && list.getLastVisiblePosition() >= position);
                // Children are indexed from the first visible position: position 7 with the first
                // visible position at 5 is child 2.
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                // Checks that the child found really shows this order number.
                assertEquals("订单号" + orderNo, text(row, R.id.tv_orderNo));
                return row;
            }
        }
        // Reached when no loaded order matches, and also when the list holds only the footer.
        throw new AssertionError("no row " + orderNo);
    }

    private static DeliveryOrderDetailActivity openDetail(String applyId) {
        // The detail reads the apply id from the APPLY_ID string extra.
        DeliveryOrderDetailActivity detail = Robolectric.buildActivity(DeliveryOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryOrderDetailActivity.class)
                        .putExtra("APPLY_ID", applyId)).setup().get();
        // The order-number label only carries an order number once the detail data has arrived.
        Screens.waitFor("the detail", () -> text(detail, R.id.tv_orderNo).startsWith("订单号 : EA"));
        return detail;
    }

    /**
     * Linear search of the applies array by numeric applyId; it returns the first match, or null
     * when none matches, which the delete tests rely on.
     */
    private JsonObject apply(int applyId) {
        for (JsonElement apply : server.state().getAsJsonArray("applies")) {
            if (apply.getAsJsonObject().get("applyId").getAsInt() == applyId) {
                return apply.getAsJsonObject();
            }
        }
        return null;
    }

    private static void answerYes() {
        // The latest dialog must be an AlertDialog that is showing; anything else ends in a
        // ClassCastException or a failed assertion.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theTabsListTheApplicationsByStatusPageByPageAndARowOpensItsDetail() throws IOException {
        // The first seller's userId and sessionCode are copied into each posted body to
        // authenticate it.
        JsonObject seller = server.state().getAsJsonArray("sellers").get(0).getAsJsonObject();
        // Five applies are posted, which pushes the all tab past one page: the first page shows 10
        // orders, and the load-more brings the list to 12.
        for (int i = 0; i < 5; i++) {
            JsonObject body = new JsonObject();
            for (String field : new String[]{"userId", "sessionCode"}) {
                body.add(field, seller.get(field));
            }
            for (String[] field : new String[][]{{"contacts", "王立"}, {"telephone", "13800000001"}, {"address", "城东区"},
                    {"digcardAmount", "10"}, {"cardAmount", "0"}, {"equipmentPrice", "200.00"}, {"cardPrice", "0.00"},
                    {"deposit", "500.0"}}) {
                body.addProperty(field[0], field[1]);
            }
            // A returnCode of 000000 marks each post as accepted.
            assertEquals("000000", Screens.post(server, "addEquipmentApply", body).get("returnCode").getAsString());
        }
        DeliveryOrderActivity orders = openOrders(0, 10);
        // The top row must match applyId 13, so the list puts that freshly posted apply first.
        assertEquals(apply(13).get("orderNo").getAsString(), ((OrderDelivery) rows(orders).getItemAtPosition(0)).getOrderNo());
        View newest = row(orders, apply(13).get("orderNo").getAsString());
        // A freshly posted apply shows 待审核; its deposit of "500.0" is formatted with two decimals
        // as ¥500.00.
        assertEquals("待审核", text(newest, R.id.tv_applyStatus));
        assertEquals("10个电子车牌", text(newest, R.id.tv_digcardAmount));
        assertEquals("¥500.00", text(newest, R.id.tv_deposit));

        ListView list = rows(orders);
        // getView at the footer's position builds the footer view, and clicking it requests the
        // next page, so the list grows from 10 to 12 orders.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitForRows(orders, 12);
        PtrFrameLayout pull = orders.findViewById(R.id.parent_pull_content);
        // autoRefresh starts a pull-to-refresh, which replaces the list with the first page: 10
        // orders plus the footer, so 11 items.
        pull.autoRefresh();
        waitWithClock("the refreshed first page", () -> list.getAdapter().getCount() == 11 && !pull.isRefreshing());
        // coming back to the list (from a detail) reloads the first page rather than appending the next one
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        // Once the latest dialog has closed, the list must still hold exactly one page of 11
        // items.
        Screens.waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, list.getAdapter().getCount());

        // Only apply EA202611180003 is unpaid, and it shows 待付款.
        orders.findViewById(R.id.tv_Unpaid).performClick();
        waitForRows(orders, 1);
        assertEquals("待付款", text(row(orders, "EA202611180003"), R.id.tv_applyStatus));
        // The paid tab lists four orders; the received one, EA202612030007, offers delete and
        // hides the pay button.
        orders.findViewById(R.id.tv_Already_paid).performClick();
        waitForRows(orders, 4);
        View received = row(orders, "EA202612030007");
        assertEquals(View.VISIBLE, received.findViewById(R.id.tv_deleteOrder).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.tv_pay_immediately).getVisibility());

        View awaited = row(orders, "EA202612010006");
        int position = list.getPositionForView(awaited);
        // The click goes through the list's item-click listener, which starts the detail with the
        // row's applyId, 6, as a string extra.
        list.performItemClick(awaited, position, list.getItemIdAtPosition(position));
        Intent opened = Screens.nextStarted(orders);
        assertEquals(DeliveryOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("APPLY_ID"));

        // The detail is built from the very Intent the list started, so it reads the extras the
        // list put in.
        DeliveryOrderDetailActivity detail = Robolectric.buildActivity(DeliveryOrderDetailActivity.class, opened).setup().get();
        Screens.waitFor("the detail", () -> text(detail, R.id.tv_orderNo).equals("订单号 : EA202612010006"));
        assertEquals("待收货", text(detail, R.id.tv_applyStatus));
        assertEquals("3个电子车牌", text(detail, R.id.tv_amount));
        assertEquals("2个电动车牌", text(detail, R.id.tv_cardAmount));
        assertEquals("确认收货", text(detail, R.id.tv_pay_immediately));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_deleteOrder).getVisibility());
        GridView plates = detail.findViewById(R.id.nsg_plate);
        GridView cards = detail.findViewById(R.id.nsg_card);
        // The grids fill only after their expand icons are clicked; the waits then expect 2
        // children in the plate grid and 3 in the card grid.
        detail.findViewById(R.id.iv_digcardList).performClick();
        Screens.waitFor("the plate grid", () -> plates.getChildCount() == 2);
        detail.findViewById(R.id.iv_cardList).performClick();
        Screens.waitFor("the card grid", () -> cards.getChildCount() == 3);
        // as the code stands, the plate grid shows cardIdList and the card grid digcardIdList
        assertEquals("1.车牌号:浙A·D10001", text(plates.getChildAt(0), R.id.tv_Number));
        assertEquals("3.车牌号:E330102000103", text(cards.getChildAt(2), R.id.tv_Number));
    }

    @Test
    public void aNetworkErrorEndsTheLoadMoreAndTheRefresh() {
        // Three copies of apply 1, sharing its applyId, push the all tab past one page so that the
        // footer has a next page to fetch.
        for (int i = 0; i < 3; i++) {
            server.state().getAsJsonArray("applies").add(apply(1).deepCopy());
        }
        DeliveryOrderActivity orders = openOrders(0, 10);
        // With the server stopped, both the next-page request and the refresh request below fail.
        server.stop();
        ListView list = rows(orders);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        Screens.waitFor("the failed page", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the footer leaves its loading look, and a scroll to the end may try again
        assertEquals(View.INVISIBLE, footer.getVisibility());
        PtrFrameLayout pull = orders.findViewById(R.id.parent_pull_content);
        pull.autoRefresh();
        waitWithClock("the failed refresh to close", () -> !pull.isRefreshing());
        // After the failed refresh the list still holds the first page: 10 orders plus the footer.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void anOrderAwaitingReceiptIsConfirmedFromItsDetailAndFromItsRow() {
        // Apply 6 awaits receipt; confirming it changes the detail in place and stores applyStatus
        // 5.
        DeliveryOrderDetailActivity detail = openDetail("6");
        detail.findViewById(R.id.tv_pay_immediately).performClick();
        Screens.waitFor("the received order", () -> text(detail, R.id.tv_applyStatus).equals("已收货"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_deleteOrder).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay_immediately).getVisibility());
        assertEquals("5", apply(6).get("applyStatus").getAsString());

        // The paid tab (index 2) is expected to list 4 orders, among them EA202611280005, which
        // still awaits receipt.
        DeliveryOrderActivity orders = openOrders(2, 4);
        View row = row(orders, "EA202611280005");
        assertEquals("确认收货", text(row, R.id.tv_pay_immediately));
        // The row's own button confirms receipt, and the same row View then shows the new status,
        // so the row is updated in place.
        row.findViewById(R.id.tv_pay_immediately).performClick();
        Screens.waitFor("the received row", () -> text(row, R.id.tv_applyStatus).equals("已收货"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_deleteOrder).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_pay_immediately).getVisibility());
        // Row EA202611280005 is stored as apply 5.
        assertEquals("5", apply(5).get("applyStatus").getAsString());
    }

    @Test
    public void anApplicationIsDeletedAfterTheDialogFromItsDetailAndFromItsRow() {
        // A delete from the detail asks first, then reports 删除成功, finishes the detail and removes
        // apply 7 from the applies array.
        DeliveryOrderDetailActivity detail = openDetail("7");
        detail.findViewById(R.id.tv_deleteOrder).performClick();
        answerYes();
        Screens.waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertNull(apply(7));

        // With apply 7 gone, the all tab lists 6 orders.
        DeliveryOrderActivity orders = openOrders(0, 6);
        row(orders, "EA202611020001").findViewById(R.id.tv_deleteOrder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without deleting, so the array keeps its 7
        // entries.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor("the dialog closed", () -> !dialog.isShowing());
        assertEquals(7, server.state().getAsJsonArray("applies").size());
        row(orders, "EA202611020001").findViewById(R.id.tv_deleteOrder).performClick();
        answerYes();
        // A confirmed delete from a row reloads the list with one order fewer, 5.
        waitForRows(orders, 5);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(apply(1));
    }

    @Test
    public void payingFromTheDetailOrTheRowOpensThePaymentOfTheApplication() {
        // Apply 3 awaits payment, so the detail's button reads 立即支付 and starts DeliveryPayActivity
        // with the id in OrderDelivery_apply_id.
        DeliveryOrderDetailActivity detail = openDetail("3");
        assertEquals("立即支付", text(detail, R.id.tv_pay_immediately));
        detail.findViewById(R.id.tv_pay_immediately).performClick();
        Intent pay = Screens.nextStarted(detail);
        assertEquals(DeliveryPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("OrderDelivery_apply_id"));

        // The unpaid tab (index 1) holds only this order, and its row button starts the same
        // payment screen with the same id.
        DeliveryOrderActivity orders = openOrders(1, 1);
        row(orders, "EA202611180003").findViewById(R.id.tv_pay_immediately).performClick();
        pay = Screens.nextStarted(orders);
        assertEquals(DeliveryPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("OrderDelivery_apply_id"));
    }

    @Test
    public void theDetailOffersOnlyWhatItsStatusAllows() {
        // Each entry holds the applyId, the expected status text, and then the expected visibility
        // of the delete button and of the pay button.
        String[][] shown = {{"1", "待审核", "GONE", "GONE"}, {"2", "审核未通过", "VISIBLE", "GONE"}, {"4", "待发货", "GONE", "GONE"}};
        for (String[] expected : shown) {
            DeliveryOrderDetailActivity detail = openDetail(expected[0]);
            assertEquals(expected[1], text(detail, R.id.tv_applyStatus));
            assertEquals(expected[2], visibility(detail.findViewById(R.id.tv_deleteOrder)));
            assertEquals(expected[3], visibility(detail.findViewById(R.id.tv_pay_immediately)));
        }
    }

    /**
     * Any visibility other than VISIBLE, INVISIBLE included, is reported as "GONE".
     */
    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE";
    }

    @Test
    public void aRefusedConfirmationLeavesTheOrderAwaitingReceipt() throws IOException {
        DeliveryOrderDetailActivity detail = openDetail("6");
        // signing in elsewhere ends the app's session
        JsonObject login = new JsonObject();
        login.addProperty("regName", "13800000001");
        login.addProperty("regPasswd", "e14fcd72fc01736928c70c08a0328de5");
        // The sign-in is posted straight to the server, so the app keeps its old session code.
        Screens.post(server, "sellerLogin", login);

        detail.findViewById(R.id.tv_pay_immediately).performClick();
        // The confirm request is refused: the status text, the visible button and the stored
        // applyStatus 4 all stay unchanged.
        Screens.waitForToast("登录已失效，请重新登录");
        assertEquals("待收货", text(detail, R.id.tv_applyStatus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay_immediately).getVisibility());
        assertEquals("4", apply(6).get("applyStatus").getAsString());
    }
}
