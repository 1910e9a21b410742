/*
 * Robolectric tests of DeliveryPayActivity over a single apply that is placed in the server state
 * before each test: applyStatus 2, a deposit of 100.00 and a total of 300.00. Each test opens the
 * pay screen with that apply's id and waits until the balance checkbox shows an amount. It then
 * works the balance box and the submit button, and checks the button's amount, the toast, the next
 * started screen, and the stored applyStatus and seller money.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryPayActivityTest extends SignedInTest {
    /**
     * The same JsonObject is added to the applies array, so reading it after an action shows what
     * the server wrote into it.
     */
    private JsonObject apply;

    @Before
    public void setUp() throws IOException {
        // JsonParser.parseString is lenient, which is why unquoted keys and single-quoted strings
        // are accepted here.
        apply = JsonParser.parseString("{applyId:1, sellerId:'1001', orderNo:'EA202612100001', contacts:'赵六',"
                + " telephone:'13900020000', address:'城东区新塘路18号', digcardAmount:'2', cardAmount:'1',"
                + " equipmentPrice:'150.00', cardPrice:'0.00', deposit:'100.00', totalPrice:'300.00', applyStatus:'2',"
                + " createTime:'2026-12-10 09:00:00', digcardIdList:[], cardIdList:[]}").getAsJsonObject();
        JsonArray applies = new JsonArray();
        applies.add(apply);
        // JsonObject.add replaces any existing applies array, so this apply becomes the only one.
        server.state().add("applies", applies);
    }

    /** Opens the pay screen as the order list's pay button does, once the balance (checked at first) is shown. */
    private DeliveryPayActivity pay() {
        // The id goes in as a String extra under the same key the order screens use.
        Intent intent = new Intent().putExtra("OrderDelivery_apply_id", "1");
        DeliveryPayActivity pay = Robolectric.buildActivity(DeliveryPayActivity.class, intent).setup().get();
        // The radio_btn label begins with ¥ only once the balance has loaded.
        Screens.waitFor("the balance", () -> text(pay, R.id.radio_btn).startsWith("¥"));
        return pay;
    }

    private JsonObject seller() {
        // The signed-in seller is taken to be the first entry in sellers.
        return server.state().getAsJsonArray("sellers").get(0).getAsJsonObject();
    }

    @Test
    public void anEquipmentOrderPaidWithTheBalanceShowsItsResult() {
        DeliveryPayActivity pay = pay();
        assertEquals("东站电动车行", text(pay, R.id.tv_shopName));
        assertEquals("收货人 : 赵六", text(pay, R.id.tv_contacts));
        assertEquals("2个电子车牌", text(pay, R.id.tv_digcardAmount));
        // The message derives the remainder: the 300.00 total minus the 100.00 deposit leaves
        // 200.00 to settle later.
        assertEquals("(总价¥ 300.00预付押金¥100.00,剩余¥200.00后期结算)", text(pay, R.id.tv_Price_msg));
        assertEquals("¥ 300.00", text(pay, R.id.radio_btn));

        // With the balance ticked, the 300.00 balance covers the 100.00 deposit, so the amount
        // still to pay is 0.00.
        assertEquals("确认付款¥0.00", text(pay, R.id.btn_submit));
        pay.findViewById(R.id.btn_submit).performClick();
        Intent next = Screens.nextStarted(pay);

        assertEquals(PaySuccesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("OrderDelivery_apply_id"));
        // Paying moves applyStatus from 2 to 3, and the seller's money drops by the deposit, from
        // 300.00 to 200.00.
        assertEquals("3", apply.get("applyStatus").getAsString());
        assertEquals("200.00", seller().get("money").getAsString());

        PaySuccesActivity success = Robolectric.buildActivity(PaySuccesActivity.class, next).setup().get();
        Screens.waitFor("the paid order", () -> text(success, R.id.tv_orderNo).length() > 0);
        assertEquals("EA202612100001", text(success, R.id.tv_orderNo));
        ExpandableListView result = success.findViewById(R.id.elv_pay);
        // The result list's first group is the shop name.
        assertEquals("东站电动车行", result.getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void anUntickedBalanceStaysUnusedAcrossARotation() {
        ActivityController<DeliveryPayActivity> screen = Robolectric.buildActivity(DeliveryPayActivity.class,
                new Intent().putExtra("OrderDelivery_apply_id", "1")).setup();
        Screens.waitFor("the balance", () -> text(screen.get(), R.id.radio_btn).startsWith("¥"));
        // Unticking the balance leaves the whole 100.00 deposit to pay.
        screen.get().findViewById(R.id.radio_btn).performClick();
        assertEquals("确认付款¥100.00", text(screen.get(), R.id.btn_submit));

        // recreate() tears the activity down and builds a new one, as a configuration change
        // would; the new one must keep the box unticked and the same amount.
        screen.recreate();
        DeliveryPayActivity pay = screen.get();
        Screens.waitFor("the balance again", () -> text(pay, R.id.radio_btn).startsWith("¥"));
        assertFalse(((CheckBox) pay.findViewById(R.id.radio_btn)).isChecked());
        assertEquals("确认付款¥100.00", text(pay, R.id.btn_submit));
    }

    @Test
    public void aBalanceThatFailedToLoadIsNotUsedWhenTicked() {
        // without the seller's balance the stand-in fails the price request
        seller().remove("money");
        DeliveryPayActivity pay = Robolectric.buildActivity(DeliveryPayActivity.class,
                new Intent().putExtra("OrderDelivery_apply_id", "1")).setup().get();
        // Waits for the latest dialog to close after the failed balance request.
        Screens.waitFor("the failed balance", () -> !ShadowDialog.getLatestDialog().isShowing());
        pay.findViewById(R.id.radio_btn).performClick();
        // The two clicks take the box from ticked to unticked and back; even though it ends
        // ticked, the amount stays at the full 100.00 because no balance was loaded.
        pay.findViewById(R.id.radio_btn).performClick();
        assertEquals("确认付款¥100.00", text(pay, R.id.btn_submit));

        // The money is restored before submitting, so an unchanged 300.00 afterwards shows that
        // the submit spent nothing.
        seller().addProperty("money", "300.00");
        pay.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("请选择支付方式");
        assertEquals("300.00", seller().get("money").getAsString());
    }

    @Test
    public void aBalanceShortOfTheDepositWithoutAPayMethodIsRefused() {
        // A balance of 60.00 against the 100.00 deposit leaves 40.00 to pay; with no other pay
        // method chosen, the submit is refused, no screen starts and nothing is stored.
        seller().addProperty("money", "60.00");
        DeliveryPayActivity pay = pay();
        assertEquals("确认付款¥40.00", text(pay, R.id.btn_submit));
        pay.findViewById(R.id.btn_submit).performClick();

        Screens.waitForToast("请选择支付方式");
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("2", apply.get("applyStatus").getAsString());
        assertEquals("60.00", seller().get("money").getAsString());
    }
}
