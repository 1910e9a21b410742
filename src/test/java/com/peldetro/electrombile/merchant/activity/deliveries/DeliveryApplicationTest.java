/*
 * Drives the delivery application screen against the server with the seeded seller signed in.
 * openPicker opens the quantity picker from one of two entries and builds the picker from the
 * captured request intent. pick submits the picker and hands its result back through that same
 * request. fill types the contact fields and submits the form. The server's "applies" array then
 * shows what was stored, and the success dialog is recognised by its tv_order view. The tests
 * cover preset and custom quantities, the form checks, an expired session and the success dialog's
 * buttons.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryApplicationTest extends SignedInTest {

    @After
    public void tearDown() {
        // lets ButterKnife's debounced clicks be taken again (its re-enabling waits in the main looper)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the quantity picker from the application screen and waits for its price rows. */
    private static NumberDeliveriesActivity openPicker(DeliveryApplicationActivity apply, int entry, Intent[] request) {
        apply.findViewById(entry).performClick();
        // The request goes out through the array because pick must later deliver the result
        // against this exact intent.
        request[0] = Screens.nextStarted(apply);
        NumberDeliveriesActivity picker = Robolectric.buildActivity(NumberDeliveriesActivity.class, request[0]).setup().get();
        ListView rows = picker.findViewById(R.id.lv_number_deliveries);
        // The test waits until the list shows more than one row, which is the sign that the loaded
        // price rows are in place.
        Screens.waitFor("the price rows", () -> rows.getChildCount() > 1);
        return picker;
    }

    private static View row(NumberDeliveriesActivity picker, int position) {
        // position is a child index of the ListView, so it matches the adapter position only while
        // the list is not scrolled.
        return ((ListView) picker.findViewById(R.id.lv_number_deliveries)).getChildAt(position);
    }

    private static View customRow(NumberDeliveriesActivity picker) {
        ListView rows = picker.findViewById(R.id.lv_number_deliveries);
        // The custom-quantity row is the last child of the list.
        return rows.getChildAt(rows.getChildCount() - 1);
    }

    /** Submits the picker and hands its result back to the application screen. */
    private static void pick(DeliveryApplicationActivity apply, NumberDeliveriesActivity picker, Intent request) {
        picker.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the picker, so a refused submit fails this assertion here rather
        // than later.
        assertTrue(picker.isFinishing());
        // Separately built activities are not linked, so the picker's result code and intent are
        // delivered to the application screen by hand.
        shadowOf(apply).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void fill(DeliveryApplicationActivity apply, String name, String phone, String address) {
        ((EditText) apply.findViewById(R.id.edt_name)).setText(name);
        ((EditText) apply.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) apply.findViewById(R.id.edt_address)).setText(address);
        apply.findViewById(R.id.btn_submit).performClick();
        // Idling lets work posted by the submit run before the caller checks toasts or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean successShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_order exists only in the success dialog, which is how it is told apart from any other
        // dialog.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_order) != null;
    }

    private static Dialog waitForSuccess(Dialog before) {
        // Comparing against the previous latest dialog makes a repeated submission wait for a new
        // success dialog instead of accepting the old one.
        Screens.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != before && successShown());
        return ShadowDialog.getLatestDialog();
    }

    private JsonArray applies() {
        return server.state().getAsJsonArray("applies");
    }

    @Test
    public void anApplicationWithAPresetAndACustomQuantityIsStoredAndItsDialogOpensTheOrders() {
        DeliveryApplicationActivity apply = Robolectric.buildActivity(DeliveryApplicationActivity.class).setup().get();
        assertEquals("东站电动车行", text(apply, R.id.tv_ownerName));
        Intent[] request = new Intent[1];

        NumberDeliveriesActivity plates = openPicker(apply, R.id.ll_number_deliveries, request);
        assertEquals("init_digcard", request[0].getStringExtra("init_type"));
        // Row 1 is a preset of 20 plates showing 1000.00.
        row(plates, 1).performClick();
        assertEquals("1000.00", text(plates, R.id.tv_price));
        pick(apply, plates, request[0]);
        assertEquals("20个电子车牌", text(apply, R.id.tv_number_deliveries));

        NumberDeliveriesActivity cards = openPicker(apply, R.id.tv_cardAmount, request);
        assertEquals("init_card", request[0].getStringExtra("init_type"));
        // emptied while the first row is chosen, the custom amount counts as none once chosen
        ((EditText) customRow(cards).findViewById(R.id.edt_number)).setText("");
        customRow(cards).performClick();
        // Starting from the emptied field, which counts as 0, three adds and one subtract leave 2;
        // two cards show 20.0 with a total of 60.0.
        for (int id : new int[]{R.id.btn_add, R.id.btn_add, R.id.btn_add, R.id.btn_subbt}) {
            customRow(cards).findViewById(id).performClick();
        }
        assertEquals("2", ((EditText) customRow(cards).findViewById(R.id.edt_number)).getText().toString());
        assertEquals("20.0", ((TextView) customRow(cards).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("注;当前金额仅为押金 总金额为:¥60.0", text(cards, R.id.tv_Note));
        pick(apply, cards, request[0]);
        assertEquals("2个电动车牌", text(apply, R.id.tv_cardAmount));

        fill(apply, "李青", "13912345678", "城东区新塘路20号");
        Dialog dialog = waitForSuccess(null);
        // The last entry in the server's list is the application just submitted.
        JsonObject stored = applies().get(applies().size() - 1).getAsJsonObject();
        assertEquals("1001", stored.get("sellerId").getAsString());
        assertEquals("李青", stored.get("contacts").getAsString());
        assertEquals("13912345678", stored.get("telephone").getAsString());
        assertEquals("城东区新塘路20号", stored.get("address").getAsString());
        assertEquals(20, stored.get("digcardAmount").getAsInt());
        assertEquals(2, stored.get("cardAmount").getAsInt());
        assertEquals("200.00", stored.get("equipmentPrice").getAsString());
        assertEquals("30.00", stored.get("cardPrice").getAsString());
        // The stored deposit is the sum of both picks' shown prices: 1000.00 for the plates plus
        // 20.0 for the cards gives 1020.00.
        assertEquals("1020.00", stored.get("deposit").getAsString());
        assertEquals("0", stored.get("applyStatus").getAsString());

        // The order link opens the order list and closes the application screen.
        dialog.findViewById(R.id.tv_order).performClick();
        assertEquals(DeliveryOrderActivity.class.getName(), Screens.nextStarted(apply).getComponent().getClassName());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void theCustomAmountChangesOnlyOnceChosenAndNotBelowZero() {
        DeliveryApplicationActivity apply = Robolectric.buildActivity(DeliveryApplicationActivity.class).setup().get();
        Intent[] request = new Intent[1];
        NumberDeliveriesActivity plates = openPicker(apply, R.id.ll_number_deliveries, request);
        // Before the custom row has been chosen, its buttons only show a warning.
        customRow(plates).findViewById(R.id.btn_add).performClick();
        assertEquals("请选择自定义数量", ShadowToast.getTextOfLatestToast());

        customRow(plates).performClick();
        // Subtracting at 0 warns and keeps the value at 0, and an amount of 0 cannot be submitted,
        // so the picker stays open.
        customRow(plates).findViewById(R.id.btn_subbt).performClick();
        assertEquals("请输入一个大于0的数字", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((EditText) customRow(plates).findViewById(R.id.edt_number)).getText().toString());
        plates.findViewById(R.id.btn_submit).performClick();
        assertFalse(plates.isFinishing());

        // One add gives 1 plate, whose deposit of 50.0 matches the preset rate of 1000.00 for 20.
        customRow(plates).findViewById(R.id.btn_add).performClick();
        pick(apply, plates, request[0]);
        assertEquals("1个电子车牌", text(apply, R.id.tv_number_deliveries));
        assertEquals(1, shadowOf(plates).getResultIntent().getIntExtra("amount", 0));
        assertEquals("50.0", shadowOf(plates).getResultIntent().getStringExtra("deposit"));
        assertEquals("200.00", shadowOf(plates).getResultIntent().getStringExtra("equipmentPrice"));
    }

    @Test
    public void theFormIsCheckedBeforeSendingAndARefusedApplicationOpensNoDialog() throws IOException {
        DeliveryApplicationActivity apply = Robolectric.buildActivity(DeliveryApplicationActivity.class).setup().get();
        // Each row holds a name, a phone, an address and the expected toast. Every row is valid up
        // to the field it breaks: the phone has 10 digits, and the long address has 6×8+3 = 51
        // characters. The last row fails only because no quantity has been picked yet.
        String[][] checks = {{"", "13912345678", "城东区", "请输入联系人姓名"}, {"李青", "1391234567", "城东区", "手机号码格式不正确"},
                {"李青", "13912345678", "", "请输入地址"}, {"李青", "13912345678", "城东区新塘路一号".repeat(6) + "一楼1", "地址太长了"},
                {"李青", "13912345678", "城东区", "请选择设备数量"}};
        for (String[] check : checks) {
            fill(apply, check[0], check[1], check[2]);
            assertEquals(check[3], ShadowToast.getTextOfLatestToast());
        }

        Intent[] request = new Intent[1];
        pick(apply, openPicker(apply, R.id.ll_number_deliveries, request), request[0]);
        // Signing in again from outside makes the server refuse the session the app holds, as the
        // expiry toast shows.
        JsonObject login = new JsonObject();
        login.addProperty("regName", "13800000001");
        login.addProperty("regPasswd", "e14fcd72fc01736928c70c08a0328de5");
        Screens.post(server, "sellerLogin", login);
        fill(apply, "李青", "13912345678", "城东区");
        Screens.waitForToast("登录已失效，请重新登录");
        // Each test gets a new server, so 8 is the seeded count, and the refused application added
        // nothing to it.
        assertEquals(8, applies().size());
        assertFalse(successShown());
    }

    @Test
    public void theSuccessDialogClosesOrGoesHome() {
        DeliveryApplicationActivity apply = Robolectric.buildActivity(DeliveryApplicationActivity.class).setup().get();
        Intent[] request = new Intent[1];
        pick(apply, openPicker(apply, R.id.ll_number_deliveries, request), request[0]);
        fill(apply, "李青", "13912345678", "城东区");
        Dialog dialog = waitForSuccess(null);
        // Closing the dialog leaves the screen open with nothing started, so the same form can be
        // sent again.
        dialog.findViewById(R.id.tv_closs).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(apply.isFinishing());
        assertNull(shadowOf(apply).getNextStartedActivity());

        fill(apply, "李青", "13912345678", "城东区");
        // Passing the closed dialog makes the wait accept only the new success dialog.
        waitForSuccess(dialog).findViewById(R.id.tv_home).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(apply).getComponent().getClassName());
        assertTrue(apply.isFinishing());
        // Two accepted submissions added to the 8 seeded entries give 10.
        assertEquals(10, applies().size());
    }
}
