/*
 * Robolectric tests that drive the record pay screen and then read the server's JSON state (sales,
 * saleOrders, sellers, bills) to check what each tap recorded. Every test first builds the screen
 * through pay(), which waits until the price has loaded. It then selects the balance radio button,
 * a pay-method row or both, and taps submit. Results are checked through the next started intent,
 * the latest toast and the last order in state. WXAPIFactory.setPaid decides whether the WeChat
 * stub reports a payment, and tearDown clears it after each test.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordPayActivityTest extends SignedInTest {

    @After
    public void tearDown() {
        // The paid flag is set through a static call, so it is cleared after every test; otherwise
        // a paid WeChat result would carry into whichever test runs next.
        WXAPIFactory.setPaid(false);
    }

    /** Opens the pay screen as the record list's bulk pay does, for the seeded records of the uids, once priced. */
    private RecordPayActivity pay(int... uids) {
        // Each record comes from a Gson round trip of the server's own sale JSON, so the screen
        // receives exactly the fields the server holds for that uid.
        ArrayList<SaleList> records = new ArrayList<>();
        for (int uid : uids) {
            records.add(new Gson().fromJson(sale(uid), SaleList.class));
        }
        Intent intent = new Intent().putExtra("date", records).putExtra("order_id", "");
        RecordPayActivity pay = Robolectric.buildActivity(RecordPayActivity.class, intent).setup().get();
        // The price is fetched asynchronously after setup. Waiting until the price message has
        // text means callers always act on a priced screen instead of racing that request.
        Screens.waitFor("the price", () -> text(pay, R.id.tv_pay_masg).length() > 0);
        return pay;
    }

    /** Taps the pay-method row (0 WeChat, 1 Alipay, 2 UnionPay) and the pay button. */
    private static void payWith(Activity pay, int manner) {
        ListView manners = pay.findViewById(R.id.lv_payManner);
        // getChildAt indexes laid-out child views, so this relies on setup() having laid out all
        // three method rows.
        manners.getChildAt(manner).performClick();
        pay.findViewById(R.id.btn_submit).performClick();
    }

    private JsonObject sale(int uid) {
        // Uids are 1-based and the array is 0-based, so uid 3 reads index 2; this relies on the
        // seeded sales being stored in uid order.
        return server.state().getAsJsonArray("sales").get(uid - 1).getAsJsonObject();
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.state().getAsJsonArray("saleOrders");
        // New orders are appended to saleOrders, so the last element is the order the latest
        // submit created.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private String balance() {
        // The first seller's money field, read as a string such as "300.00".
        return server.state().getAsJsonArray("sellers").get(0).getAsJsonObject().get("money").getAsString();
    }

    @Test
    public void recordsPaidWithTheBalanceShowTheirBikesOnTheSuccessScreen() {
        // Records 3 and 4 total 240.00. Subtracting the 40.00 prepaid deposit and the 20.00 rebate
        // leaves 180.00 due (240 − 40 − 20 = 180), against a balance of 300.00.
        RecordPayActivity pay = pay(3, 4);
        assertEquals("2辆车备案", text(pay, R.id.tv_number));
        assertEquals("¥ 180.00", text(pay, R.id.tv_deposit));
        assertEquals("总价¥240.00，预付押金¥40.00，返利¥20.00", text(pay, R.id.tv_pay_masg));
        assertEquals("¥ 300.00", text(pay, R.id.radio_btn));

        // Only the balance is selected. Since 300.00 covers 180.00, no outside pay app is involved
        // and the order is paid at once.
        pay.findViewById(R.id.radio_btn).performClick();
        pay.findViewById(R.id.btn_submit).performClick();
        Intent next = Screens.nextStarted(pay);

        JsonObject order = lastOrder();
        assertEquals(RecordPaySuccesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("orderNo").getAsString(), next.getStringExtra("order_no"));
        // Status "2" marks a paid order; the unpaid orders in the later test keep "1". The balance
        // drops to 300 − 180 = 120.00, and a bill records the 180.00 offset.
        assertEquals("2", order.get("orderStatus").getAsString());
        assertEquals("[3,4]", order.get("uids").toString());
        assertEquals("120.00", balance());
        JsonArray bills = server.state().getAsJsonArray("bills");
        assertEquals("180.00", bills.get(bills.size() - 1).getAsJsonObject().get("offset").getAsString());
        assertEquals("2", sale(3).get("payStatus").getAsString());

        // The success screen is built from the intent the pay screen started. It loads the order
        // by its order_no and lists one group per bike plate, in record order.
        RecordPaySuccesActivity success = Robolectric.buildActivity(RecordPaySuccesActivity.class, next).setup().get();
        Screens.waitFor("the paid order", () -> text(success, R.id.tv_orderNo).length() > 0);
        assertEquals("订单号" + order.get("orderNo").getAsString(), text(success, R.id.tv_orderNo));
        ExpandableListView bikes = success.findViewById(R.id.elv_pay);
        assertEquals(2, bikes.getExpandableListAdapter().getGroupCount());
        assertEquals("浙A10003", bikes.getExpandableListAdapter().getGroup(0));
        assertEquals("浙A10004", bikes.getExpandableListAdapter().getGroup(1));
    }

    @Test
    public void withoutAPayMethodOrForARecordAlreadyOrderedNothingIsPaid() {
        // With no balance and no pay method selected, submit only shows a toast and starts
        // nothing.
        RecordPayActivity none = pay(3);
        none.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        // record 1 is in the seeded unpaid order 1: the server refuses it and the app shows the orders
        RecordPayActivity ordered = pay(1);
        ordered.findViewById(R.id.radio_btn).performClick();
        ordered.findViewById(R.id.btn_submit).performClick();
        Intent orders = Screens.nextStarted(ordered);
        assertEquals(RecordOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("order_type", -1));
        assertTrue(ordered.isFinishing());
        // Only the two seeded orders remain and the balance is still 300.00, so the refused submit
        // neither created an order nor charged anything.
        assertEquals(2, server.state().getAsJsonArray("saleOrders").size());
        assertEquals("300.00", balance());
    }

    @Test
    public void withoutItsPriceThePayScreenSubmitsNothing() {
        ArrayList<SaleList> records = new ArrayList<>();
        records.add(new Gson().fromJson(sale(3), SaleList.class));
        // Stopping the server before the screen is built makes the price request fail. The wait
        // therefore targets the loading dialog closing, not a price appearing.
        server.stop();
        RecordPayActivity pay = Robolectric.buildActivity(RecordPayActivity.class,
                new Intent().putExtra("date", records).putExtra("order_id", "")).setup().get();
        Screens.waitFor("the failed price", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((ListView) pay.findViewById(R.id.lv_payManner)).getChildAt(0).performClick();
        Screens.tap(pay.findViewById(R.id.btn_submit));
        // Even with WeChat chosen, a screen that never got its price starts no payment.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weChatAlipayAndUnionPayEndUnpaidWhenTheirAppsTakeNoPayment() {
        // With the stub not paid, WeChat reports an unsupported version. An order is still
        // created, with payType 1.
        RecordPayActivity weChat = pay(3);
        payWith(weChat, 0);
        Screens.waitForToast("当前微信版本  不支持支付");
        assertEquals("1", lastOrder().get("payType").getAsString());

        // with a balance smaller than what is due, the balance pays part and Alipay the rest
        server.state().getAsJsonArray("sellers").get(0).getAsJsonObject().addProperty("money", "50.00");
        RecordPayActivity alipay = pay(4);
        alipay.findViewById(R.id.radio_btn).performClick();
        payWith(alipay, 1);
        Screens.waitForToast("支付失败");
        assertEquals("2", lastOrder().get("payType").getAsString());
        // The balance part is recorded as the order's 50.00 offset, and Alipay is asked only for
        // the rest.
        assertEquals("50.00", lastOrder().get("offset").getAsString());

        RecordPayActivity unionPay = pay(5);
        payWith(unionPay, 2);
        Intent upPay = Screens.nextStarted(unionPay);
        // The UnionPay result screen is built from the started intent, and its result is handed
        // back to the pay screen the way the system would on return. This stub's result reads as a
        // cancel.
        Activity upPayScreen = Robolectric.buildActivity(UPPayResultActivity.class, upPay).setup().get();
        shadowOf(unionPay).receiveResult(upPay, shadowOf(upPayScreen).getResultCode(), shadowOf(upPayScreen).getResultIntent());
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals("3", lastOrder().get("payType").getAsString());

        JsonArray orders = server.state().getAsJsonArray("saleOrders");
        // The two seeded orders plus one per attempt make five. Indices 2 to 4 are the three new
        // orders, and all stay unpaid with status 1.
        assertEquals(5, orders.size());
        for (int i = 2; i < orders.size(); i++) {
            assertEquals("1", orders.get(i).getAsJsonObject().get("orderStatus").getAsString());
        }
        // The balance is still the 50.00 set above, so a failed Alipay payment leaves the balance
        // part untaken.
        assertEquals("50.00", balance());
        assertNull(shadowOf(weChat).getNextStartedActivity());
        assertNull(shadowOf(alipay).getNextStartedActivity());
        assertNull(shadowOf(unionPay).getNextStartedActivity());
    }

    @Test
    public void aPaymentWeChatReportsPaidOpensTheSuccessScreen() {
        // With the stub set to paid, the WeChat path starts WXPayEntryActivity. Building that
        // entry screen lets it report back, and it is the pay screen, not the entry screen, that
        // then starts the success screen.
        WXAPIFactory.setPaid(true);
        RecordPayActivity pay = pay(3);
        payWith(pay, 0);
        Intent weChat = Screens.nextStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());

        Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        Intent next = Screens.nextStarted(pay);
        assertEquals(RecordPaySuccesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastOrder().get("orderNo").getAsString(), next.getStringExtra("order_no"));
    }
}
