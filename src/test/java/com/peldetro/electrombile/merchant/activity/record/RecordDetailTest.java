/*
 * Robolectric tests of the record detail screen and of its modify screen, run against the test
 * server of SignedInTest. The open helper starts a detail by uid and waits until the owner name is
 * filled in. The sale helper finds a record in the sales array of server.state(), and the tests
 * use it to check what a delete, a refund or a save changed on the server. Confirmation dialogs
 * are answered by confirm. Results from picker screens built by hand are passed back with
 * receiveResult, and failure cases stop the server or point uploads at a socket that never
 * answers.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.activity.ImageViewActivity;
import com.peldetro.electrombile.merchant.activity.home.VehicleTypeActivity;
import com.peldetro.electrombile.merchant.bean.SaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest extends SignedInTest {

    /**
     * Returns the controller rather than the activity so a caller can drive the lifecycle later,
     * as the modify test does with pause and resume; the wait ends once the record load has filled
     * the owner name.
     */
    private static ActivityController<RecordDetailActivity> open(String uid) {
        ActivityController<RecordDetailActivity> controller = Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent().putExtra("uid", uid)).setup();
        Screens.waitFor("the record " + uid, () -> !text(controller.get(), R.id.tv_ownerName).isEmpty());
        return controller;
    }

    /**
     * Presses the positive button of the most recently shown dialog; at least one dialog must have
     * been shown and it must be a support AlertDialog, or the get or the cast throws.
     */
    private static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        ((AlertDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Linear search of the server's sales by numeric uid; returns null when none matches, which
     * the delete step relies on to prove removal.
     */
    private JsonObject sale(int uid) {
        for (JsonElement sale : server.state().getAsJsonArray("sales")) {
            if (sale.getAsJsonObject().get("uid").getAsInt() == uid) {
                return sale.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsTheRecordAndPaysDeletesOrRefundsIt() {
        // Record 1 is unpaid: the edit label is shown and pay is available.
        RecordDetailActivity unpaid = open("1").get();
        assertEquals("张伟", text(unpaid, R.id.tv_ownerName));
        assertEquals("城东区", text(unpaid, R.id.tv_orgName));
        assertEquals("身份证", text(unpaid, R.id.tv_idType));
        assertEquals("电动车", text(unpaid, R.id.tv_vehicleType));
        assertEquals("E880001", text(unpaid, R.id.tv_cardId));
        assertEquals("浙A10001", text(unpaid, R.id.tv_bicycleId));
        assertEquals("雅迪", text(unpaid, R.id.tv_bicycleBrand));
        assertEquals("修改", text(unpaid, R.id.tv_menu_right));
        Screens.tap(unpaid.findViewById(R.id.iv_photo));
        Intent image = Screens.nextStarted(unpaid);
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The image extra carries the stored relative path, not a full URL.
        assertEquals("files/photo-1.png", image.getStringExtra("img_url"));

        Screens.tap(unpaid.findViewById(R.id.btn_pay));
        Intent pay = Screens.nextStarted(unpaid);
        assertEquals(RecordPayActivity.class.getName(), pay.getComponent().getClassName());
        // Paying from the detail passes an empty order id and the record itself as the one-element
        // "date" list.
        assertEquals("", pay.getStringExtra("order_id"));
        List<SaleList> records = (List<SaleList>) pay.getSerializableExtra("date");
        assertEquals("浙A10001", records.get(0).getBicycleId());
        assertEquals("330102199001101002", records.get(0).getOwnerId());
        // The detail finishes once it has handed off to the pay screen.
        assertTrue(unpaid.isFinishing());

        RecordDetailActivity deleted = open("3").get();
        assertEquals("其他", text(deleted, R.id.tv_vehicleType));
        Screens.tap(deleted.findViewById(R.id.btn_delete));
        confirm();
        Screens.waitForToast("删除成功");
        assertTrue(deleted.isFinishing());
        // The record is gone from the server state, so sale returns null.
        assertNull(sale(3));

        RecordDetailActivity paid = open("6").get();
        // Record 6 is paid: the refund button shows and the pay area is hidden.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_Refund).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.ll_pay).getVisibility());
        Screens.tap(paid.findViewById(R.id.btn_Refund));
        confirm();
        Screens.waitForToast("申请中");
        // The refund request leaves refundStatus "1" on the server.
        assertEquals("1", sale(6).get("refundStatus").getAsString());
    }

    @Test
    public void theModifiedRecordIsSavedAndShownByTheDetail() {
        // The controller is kept so the detail can be paused and resumed after the edit.
        ActivityController<RecordDetailActivity> detail = open("2");
        Screens.tap(detail.get().findViewById(R.id.tv_menu_right));
        Intent modifyIntent = Screens.nextStarted(detail.get());
        ModifyRecordDetailActivity modify = Robolectric.buildActivity(ModifyRecordDetailActivity.class, modifyIntent).setup().get();
        assertEquals("王芳", text(modify, R.id.tv_name));
        assertEquals("摩托车", text(modify, R.id.tv_vehicle_Type));
        assertEquals("浙A10002", text(modify, R.id.tv_bicycleId));

        ((EditText) modify.findViewById(R.id.tv_name)).setText("王芳芳");
        ((EditText) modify.findViewById(R.id.edt_bicycle_Color)).setText("黑色");
        Screens.tap(modify.findViewById(R.id.iv_photo));
        ShadowDialog.getLatestDialog().cancel();  // no new photo: the record keeps its own
        Screens.tap(modify.findViewById(R.id.ll_vehicleType));
        Intent pick = Screens.nextStarted(modify);
        VehicleTypeActivity types = Robolectric.buildActivity(VehicleTypeActivity.class, pick).setup().get();
        // Picking this radio button sets the picker's result; the modify screen shows "其他" for it
        // and the server later stores vehicle type 3.
        Screens.tap(types.findViewById(R.id.rb_passport));
        // The started picker was built by hand, so its result code and intent are delivered to the
        // modify screen explicitly.
        shadowOf(modify).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("其他", text(modify, R.id.tv_vehicle_Type));

        Screens.tap(modify.findViewById(R.id.btn_add));
        Screens.waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        assertEquals(3, sale(2).get("vehicleType").getAsInt());
        // The photo path is unchanged because the photo dialog was cancelled.
        assertEquals("files/photo-2.png", sale(2).get("photoUrl").getAsString());

        // Pausing and resuming makes the detail reload, which the wait observes through the new
        // owner name.
        detail.pause().resume();
        Screens.waitFor("the modified record", () -> "王芳芳".equals(text(detail.get(), R.id.tv_ownerName)));
        assertEquals("其他", text(detail.get(), R.id.tv_vehicleType));
        assertEquals("黑色", text(detail.get(), R.id.tv_bicycleColor));
    }

    @Test
    public void aRecordWithNoIdTypeShowsAndPayWaitsForTheRecord() {
        // Record 1 loses its idType on the server, and the detail must still show the other
        // fields.
        sale(1).remove("idType");
        assertEquals("浙A10001", text(open("1").get(), R.id.tv_bicycleId));
        // With the server stopped, the load of record 2 fails and the wait ends when the progress
        // dialog closes.
        server.stop();
        RecordDetailActivity failed = Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent().putExtra("uid", "2")).setup().get();
        Screens.waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(failed.findViewById(R.id.btn_pay));
        // Pay starts nothing and the screen stays open, since no record was loaded.
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertFalse(failed.isFinishing());
    }

    @Test
    public void theModifyChecksStopAnIncompleteForm() throws IOException {
        RecordDetailActivity detail = open("4").get();
        Screens.tap(detail.findViewById(R.id.tv_menu_right));
        ModifyRecordDetailActivity modify = Robolectric.buildActivity(ModifyRecordDetailActivity.class,
                Screens.nextStarted(detail)).setup().get();
        ((EditText) modify.findViewById(R.id.tv_name)).setText(" ");
        // A name made only of a space is rejected.
        Screens.tap(modify.findViewById(R.id.btn_add));
        assertEquals("请输入客户真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.tv_name)).setText("刘洋");
        ((EditText) modify.findViewById(R.id.edt_ownerId)).setText("330102199003121000");
        Screens.tap(modify.findViewById(R.id.btn_add));
        // This 18-digit number is rejected as an id number; the check is reached only once the
        // name passes.
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.edt_ownerId)).setText(sale(4).get("ownerId").getAsString());
        ((EditText) modify.findViewById(R.id.tv_cardId)).setText("");
        Screens.tap(modify.findViewById(R.id.btn_add));
        assertEquals("请输入电子车牌号", ShadowToast.getTextOfLatestToast());
        // No save happened: the server still holds the old name.
        assertEquals("刘洋", sale(4).get("ownerName").getAsString());
        assertFalse(modify.isFinishing());

        // The photo tap opens a dialog, and the second child of its first content view starts the
        // gallery pick.
        Screens.tap(modify.findViewById(R.id.iv_photo));
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent gallery = Screens.nextStarted(modify);
        shadowOf(modify).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1"))); // no cursor
        // The content URI has no cursor, so the screen reports it cannot read the image.
        assertEquals("无法识别此路径下的图片,请从图库中选取", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.tv_cardId)).setText("E880004");
        // The record's own photo bytes come from the test server and serve as the new photo.
        byte[] photo = new URL(server.url() + "files/photo-4.png").openStream().readAllBytes();
        // Port 0 picks a free loopback port; the socket is never accepted and closes when the
        // block ends.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The seller.images property points at that socket, so the upload started below cannot
            // finish before the tap.
            System.setProperty("seller.images", "http://127.0.0.1:" + silent.getLocalPort() + "/"); // answers only by closing
            Screens.shoot(modify, R.id.iv_photo, photo);
            Screens.tap(modify.findViewById(R.id.btn_add)); // while the new photo still uploads
            assertEquals("图片正在上传中", ShadowToast.getTextOfLatestToast());
        }
    }
}
