/*
 * Robolectric tests of reservation filing and history against the server's seeded appoints. Filing
 * tests look a reservation up by order number or by scan result, fill the form, pick types through
 * chooser screens, upload photos and submit, then read the appoint back from state. History tests
 * page, filter, search and pull-to-refresh the list and open a detail. Robolectric does not run
 * started activities, so the helpers build each started screen and hand its result back with
 * receiveResult. An upload counts as finished when the image view's tag becomes a "files/" path,
 * which is what submit sends.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.activity.home.CredentialsTypeActivity;
import com.peldetro.electrombile.merchant.activity.home.VehicleTypeActivity;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.AppointList;
import com.peldetro.electrombile.merchant.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest extends SignedInTest {

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static ReservationMainActivity openFiling() {
        // The filing screen opens with an empty intent, as it does when not reached from the main
        // screen.
        return Robolectric.buildActivity(ReservationMainActivity.class, new Intent()).setup().get();
    }

    /** Types the keyword into the search bar, taps search and waits for the form to show the owner. */
    private static void lookUp(ReservationMainActivity screen, String orderNo, String owner) {
        type(screen, R.id.edt_menu_search, orderNo);
        screen.findViewById(R.id.tv_menu_search).performClick();
        // The look-up answers asynchronously, so the owner name appearing marks the form as
        // filled.
        Screens.waitFor("the reservation of " + owner, () -> owner.equals(text(screen, R.id.tv_ownerName)));
    }

    /** Opens a chooser screen the filing screen starts, taps the radio button and hands its result back. */
    private static void choose(ReservationMainActivity screen, int row, Class<? extends Activity> chooser, int button) {
        screen.findViewById(row).performClick();
        Intent intent = Screens.nextStarted(screen);
        assertEquals(chooser.getName(), intent.getComponent().getClassName());
        // The chooser is built from the exact intent the filing screen started, so it sees any
        // extras that were passed.
        Activity choice = Robolectric.buildActivity(chooser, intent).setup().get();
        choice.findViewById(button).performClick();
        // Returning the chooser's result code and intent to the filing screen is what sets the
        // chosen type on the form.
        shadowOf(screen).receiveResult(intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    private void shoot(ReservationMainActivity screen, int id) throws IOException {
        // The camera result carries the bytes of an image downloaded from the server, so the
        // upload sends a real PNG.
        Screens.shoot(screen, id, download("files/appoint-photo-6.png"));
    }

    private void takePhoto(ReservationMainActivity screen, int id) throws IOException {
        shoot(screen, id);
        // The tag holds the server path only after the upload answers. String.valueOf turns a null
        // tag into "null", so waiting does not throw.
        Screens.waitFor("the upload", () -> String.valueOf(screen.findViewById(id).getTag()).startsWith("files/"));
    }

    private byte[] download(String path) throws IOException {
        // The file is downloaded over HTTP from the server's base URL, and try-with-resources
        // closes the stream.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private static HistoricalReservationActivity openHistory() {
        ReservationMainActivity filing = openFiling();
        // The history is reached through the filing screen's right menu, and the helper waits for
        // the first page of ten rows.
        filing.findViewById(R.id.tv_menu_right).performClick();
        HistoricalReservationActivity history = Robolectric.buildActivity(HistoricalReservationActivity.class,
                Screens.nextStarted(filing)).setup().get();
        waitForRows(history, 10);
        return history;
    }

    private static ListView rows(HistoricalReservationActivity history) {
        return history.findViewById(R.id.lv_record);
    }

    private static String owner(HistoricalReservationActivity history, int row) {
        return ((AppointList) rows(history).getItemAtPosition(row)).getOwnerName();
    }

    private static void waitForRows(HistoricalReservationActivity history, int count) {
        // ListView.getCount includes footer views, such as a loading row, so footers are
        // subtracted to count records only.
        Screens.waitFor(count + " rows", () -> rows(history).getCount() - rows(history).getFooterViewsCount() == count);
    }

    /** Sets the date picker that the view opens to the day and confirms it (idling lets the view take clicks again). */
    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        // Idling runs what the click posted, so the date dialog is showing before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // This relies on the dialog layout: the content's first child holds the pickers row at
        // index 1, with year, month and day in that order, and the confirm view at index 2. Month
        // is 1-based, so setValue(12) gives "2026-12-..".
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pickers = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        ((NumberPicker) pickers.getChildAt(2)).setValue(day);
        content.getChildAt(2).performClick();
    }

    private JsonObject appoint(int uid) {
        // Uids are 1-based, so appoint(6) reads index 5; this relies on the seeded appoints being
        // stored in uid order.
        return server.state().getAsJsonArray("appoints").get(uid - 1).getAsJsonObject();
    }

    @Test
    public void aKeywordOrAScanFillsTheFormWithTheSellersReservationAndAnotherSellersIsRefused() {
        // The screen is opened through the main screen's reservation tile, which also checks that
        // entry path.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_reservation).performClick();
        ReservationMainActivity screen = Robolectric.buildActivity(ReservationMainActivity.class,
                Screens.nextStarted(main)).setup().get();

        lookUp(screen, "YY202612060006", "郑洁");
        assertEquals("东站电动车行", text(screen, R.id.tv_name));
        assertEquals("城东区", text(screen, R.id.tv_orgName));
        assertEquals("身份证", text(screen, R.id.tv_idType));
        assertEquals("13900020006", text(screen, R.id.tv_phone));
        assertEquals("E660006", text(screen, R.id.edt_cardId));
        assertEquals("浙A30006", text(screen, R.id.edt_bicycleId));
        assertEquals("黑色", text(screen, R.id.edt_bicycle_Color));
        // The stored photo path is set as the tag once its image has loaded.
        Screens.waitFor("the stored photo", () -> "files/appoint-photo-6.png".equals(screen.findViewById(R.id.iv_photo).getTag()));

        screen.findViewById(R.id.iv_menu_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan is started for a result with request code 5. Its "result" extra carries the
        // scanned order number, which is looked up and also written into the search field.
        assertEquals(5, scan.requestCode);
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "YY202612030003"));
        Screens.waitFor("the scanned reservation", () -> "孙丽".equals(text(screen, R.id.tv_ownerName)));
        assertEquals("户口簿", text(screen, R.id.tv_idType));
        assertEquals("YY202612030003", text(screen, R.id.edt_menu_search));
        assertNull(screen.findViewById(R.id.iv_photo).getTag()); // 郑洁's photo is not filed with 孙丽's

        // An order number that belongs to another seller is refused with a toast, and the form
        // keeps the reservation already shown.
        type(screen, R.id.edt_menu_search, "YY202612050013");
        screen.findViewById(R.id.tv_menu_search).performClick();
        Screens.waitForToast("您无权限操作该订单");
        assertEquals("孙丽", text(screen, R.id.tv_ownerName));
    }

    @Test
    public void aReservationRefusedOnLookUpLeavesTheShownOneToBeFiled() {
        ReservationMainActivity screen = openFiling();
        lookUp(screen, "YY202612060006", "郑洁");
        // Both stored image tags are awaited first, so the edits below apply on top of the loaded
        // record.
        Screens.waitFor("the stored images", () -> screen.findViewById(R.id.iv_photo).getTag() != null
                && screen.findViewById(R.id.iv_invoice).getTag() != null);
        type(screen, R.id.edt_bicycle_Color, "绿色");
        Screens.tap(screen.findViewById(R.id.iv_invoice)); // a pick given up keeps the stored invoice
        ShadowDialog.getLatestDialog().cancel();
        type(screen, R.id.edt_menu_search, "YY202612050013");
        screen.findViewById(R.id.tv_menu_search).performClick();
        Screens.waitForToast("您无权限操作该订单");

        screen.findViewById(R.id.btn_submit).performClick();
        // An AlertDialog appears only when the submit is answered. Reservation 6 is filed with the
        // edited colour and the kept invoice path, while the refused reservation 13 is left
        // untouched.
        Screens.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("绿色", appoint(6).get("bicycleColor").getAsString());
        assertEquals("files/appoint-invoice-6.png", appoint(6).get("invoiceUrl").getAsString());
        assertEquals("", appoint(13).get("bicycleColor").getAsString());
    }

    @Test
    public void aFilledReservationIsFiledWithItsUploadedPhotosAndTheFormResets() throws IOException {
        ReservationMainActivity screen = openFiling();
        lookUp(screen, "YY202612010001", "赵磊");
        type(screen, R.id.edt_bicycleId, "浙A40001");
        type(screen, R.id.edt_cardId, "E770001");
        type(screen, R.id.edt_bicycle_Color, "绿色");
        // The radio button checked here yields the motorcycle label on the form and vehicleType 2
        // on the server.
        choose(screen, R.id.ll_vehicleType, VehicleTypeActivity.class, R.id.rb_Account_of_the);
        assertEquals("摩托车", text(screen, R.id.tv_vehicleType));
        choose(screen, R.id.ll_credentialsType, CredentialsTypeActivity.class, R.id.rb_passport);
        assertEquals("护照", text(screen, R.id.tv_idType));
        takePhoto(screen, R.id.iv_photo);
        takePhoto(screen, R.id.iv_commitment);
        String photo = (String) screen.findViewById(R.id.iv_photo).getTag();
        String commitment = (String) screen.findViewById(R.id.iv_commitment).getTag();

        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约备案提交成功", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        JsonObject filed = appoint(1);
        assertEquals(1, filed.get("regStatus").getAsInt());
        assertEquals("浙A40001", filed.get("bicycleId").getAsString());
        assertEquals("E770001", filed.get("cardId").getAsString());
        assertEquals("绿色", filed.get("bicycleColor").getAsString());
        // The invoice stays empty because only a photo and a commitment were uploaded. The URLs
        // filed are the tags the uploads returned, and both files can be downloaded back.
        assertEquals(2, filed.get("vehicleType").getAsInt());
        assertEquals(photo, filed.get("photoUrl").getAsString());
        assertEquals(commitment, filed.get("commitmentUrl").getAsString());
        assertEquals("", filed.get("invoiceUrl").getAsString());
        assertTrue(download(photo).length > 0 && download(commitment).length > 0);

        // Confirming resets the form: owner and plate are cleared, the types return to their
        // defaults and the photo tags are cleared. Submitting again then asks for a look-up first.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the reset", () -> !done.isShowing());
        assertEquals("", text(screen, R.id.tv_ownerName));
        assertEquals("", text(screen, R.id.edt_bicycleId));
        assertEquals("电动车", text(screen, R.id.tv_vehicleType));
        assertEquals("身份证", text(screen, R.id.tv_idType));
        assertNull(screen.findViewById(R.id.iv_photo).getTag());
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("请先查询一条数据");
        // the next filing asks again for an invoice or a commitment
        lookUp(screen, "YY202612020002", "钱敏");
        type(screen, R.id.edt_bicycleId, "浙A40002");
        type(screen, R.id.edt_cardId, "E770002");
        type(screen, R.id.edt_bicycle_Color, "灰色");
        takePhoto(screen, R.id.iv_photo);
        screen.findViewById(R.id.btn_submit).performClick();
        // The photo alone is not enough, so nothing from the previous filing carries over to fill
        // the invoice-or-commitment check.
        Screens.waitForToast("请上传发票或者承诺书照片");
    }

    @Test
    public void theFormIsCheckedInOrderAndTheServersRefusalsAreShown() throws IOException {
        ReservationMainActivity screen = openFiling();
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("请先查询一条数据");
        type(screen, R.id.edt_menu_search, "YY000000000000");
        screen.findViewById(R.id.tv_menu_search).performClick();
        // An unknown order number is reported by the server with a "record does not exist" toast.
        Screens.waitForToast("记录不存在");

        lookUp(screen, "YY202612020002", "钱敏");
        // Each step is {expected toast, plate, card}. Both fields empty gives the plate toast,
        // plate only gives the registered-plate toast, and both given gives the photo toast, so
        // the checks run in the order plate, card, photo, colour, invoice or commitment.
        String[][] steps = {{"请输入车牌号", "", ""}, {"请输入登记车牌", "浙A40002", ""}, {"请选择车辆照片", "浙A40002", "E770002"}};
        for (String[] step : steps) {
            type(screen, R.id.edt_bicycleId, step[1]);
            type(screen, R.id.edt_cardId, step[2]);
            screen.findViewById(R.id.btn_submit).performClick();
            Screens.waitForToast(step[0]);
        }
        takePhoto(screen, R.id.iv_photo);
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("请输入车辆颜色");
        type(screen, R.id.edt_bicycle_Color, "灰色");
        Screens.tap(screen.findViewById(R.id.iv_invoice)); // the pick given up, an invoice is still missing
        ShadowDialog.getLatestDialog().cancel();
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("请上传发票或者承诺书照片");
        Screens.tap(screen.findViewById(R.id.iv_commitment)); // from a gallery whose provider answers no cursor
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The returned content URI points to a provider that yields no cursor, so no file path can
        // be resolved and the screen shows a toast instead of uploading.
        shadowOf(screen).receiveResult(Screens.nextStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
        Screens.waitForToast("无法识别此路径下的图片,请从图库中选取");

        takePhoto(screen, R.id.iv_invoice);
        // Removing the seller's sessionCode on the server ends the session. The submit is refused
        // with a login-expired toast, and reservation 2 stays unfiled with status 0 and no plate.
        server.state().getAsJsonArray("sellers").get(0).getAsJsonObject().remove("sessionCode");
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.waitForToast("登录已失效，请重新登录");
        assertEquals(0, appoint(2).get("regStatus").getAsInt());
        assertEquals("", appoint(2).get("bicycleId").getAsString());
    }

    @Test
    public void aSubmitWhileAPhotoIsUploadingIsSentWhenTheUploadEnds() throws IOException {
        ReservationMainActivity screen = openFiling();
        lookUp(screen, "YY202612040004", "周强");
        type(screen, R.id.edt_bicycleId, "浙A40004");
        type(screen, R.id.edt_cardId, "E770004");
        type(screen, R.id.edt_bicycle_Color, "黄色");
        takePhoto(screen, R.id.iv_photo);
        shoot(screen, R.id.iv_invoice);
        screen.findViewById(R.id.btn_submit).performClick(); // most often before the upload answers

        // The submit is held until the invoice upload ends, then sent with the invoice path that
        // upload produced.
        Screens.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(1, appoint(4).get("regStatus").getAsInt());
        assertEquals(screen.findViewById(R.id.iv_invoice).getTag(), appoint(4).get("invoiceUrl").getAsString());
    }

    @Test
    public void theHistoryPagesFiltersByTabAndRefreshes() {
        HistoricalReservationActivity history = openHistory();
        assertEquals("沈霞", owner(history, 0));

        // The unpaid tab shows five rows, all with regStatus 1; the paid tab shows three; the all
        // tab returns to the first ten.
        history.findViewById(R.id.tv_Unpaid).performClick();
        waitForRows(history, 5);
        for (int row = 0; row < 5; row++) {
            assertEquals(1, ((AppointList) rows(history).getItemAtPosition(row)).getRegStatus());
        }
        history.findViewById(R.id.tv_Already_paid).performClick();
        waitForRows(history, 3);
        assertEquals("沈霞", owner(history, 0));
        history.findViewById(R.id.tv_all).performClick();
        waitForRows(history, 10);

        ListView list = rows(history); // scrolled to the last row
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 9, two visible, 11 in total: the last visible index is 10, the footer
        // after the ten records. Going idle there loads the next page, which brings two more rows
        // for 12.
        scroll.onScroll(list, 9, 2, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(history, 12);
        assertEquals("赵磊", owner(history, 11));

        list.setSelection(0);
        // Idling after scrolling to the top lets the pull layout see the list at the top, which a
        // pull-down needs before it starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Pulled down from the top. The header's animations repost themselves without a delay, which never
        // end on the paused looper's still clock, so they are made instant.
        PtrFrameLayout pull = history.findViewById(R.id.parent_pull_content);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        pull.setLoadingMinTime(0);
        long now = SystemClock.uptimeMillis();
        // A press at y 100 moves down in steps of 50 to y 700, a 600-pixel pull, then lifts. The
        // refresh reloads page one, dropping the second page back to ten rows.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
        waitForRows(history, 10);
    }

    @Test
    public void aSearchByNamePhoneIdAndDatesNarrowsTheHistory() {
        HistoricalReservationActivity history = openHistory();
        history.findViewById(R.id.btn_menu_right).performClick();
        Intent intent = Screens.nextStarted(history);
        SearchReservationActivity search = Robolectric.buildActivity(SearchReservationActivity.class, intent).setup().get();
        type(search, R.id.edt_name, "陈静");
        type(search, R.id.edt_phone, "13900020008");
        type(search, R.id.edt_cardId, "2008");
        pickDate(search, R.id.tv_begin_time, 2026, 12, 3);
        pickDate(search, R.id.tv_end_time, 2026, 12, 9);
        assertEquals("2026-12-03", text(search, R.id.tv_begin_time));
        search.findViewById(R.id.btn_submit).performClick();

        // Handing the search screen's result back to the history screen is what triggers the
        // filtered query. Name, phone, card fragment and dates together leave one row.
        shadowOf(history).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitForRows(history, 1);
        assertEquals("陈静", owner(history, 0));
    }

    @Test
    public void theSearchDatesAreChecked() {
        HistoricalReservationActivity history = openHistory();
        history.findViewById(R.id.btn_menu_right).performClick();
        SearchReservationActivity search = Robolectric.buildActivity(SearchReservationActivity.class,
                Screens.nextStarted(history)).setup().get();
        // The current year plus one keeps the begin date in the future whenever the test runs.
        // That date is refused and the field stays empty.
        pickDate(search, R.id.tv_begin_time, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 5);
        assertEquals("开始时间必须小于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(search, R.id.tv_begin_time));
        pickDate(search, R.id.tv_begin_time, 2026, 12, 10);
        pickDate(search, R.id.tv_end_time, 2026, 12, 9);
        // An end date before the begin date is refused. A begin date after the end date is refused
        // too, and both fields keep their last accepted values.
        assertEquals("结束时间必须大于结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(search, R.id.tv_end_time, 2026, 12, 12);
        pickDate(search, R.id.tv_begin_time, 2026, 12, 14);
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-12-10", text(search, R.id.tv_begin_time));
        assertEquals("2026-12-12", text(search, R.id.tv_end_time));
    }

    @Test
    public void aReusedHistoryRowShowsOnlyItsOwnPhotoAndAPhotoIsHandedOverOnce() {
        HistoricalReservationActivity history = openHistory();
        ListView list = rows(history);
        int withPhoto = -1;
        int without = -1;
        // Keeps the last index with a photo and the last without among the first ten rows. The
        // seeded page must hold both kinds, or an index stays -1.
        for (int i = 0; i < 10; i++) {
            if (((AppointList) list.getItemAtPosition(i)).getPhotoUrl().isEmpty()) {
                without = i;
            } else {
                withPhoto = i;
            }
        }
        View row = list.getAdapter().getView(withPhoto, null, list);
        // The view built for a photo row is reused as the convertView for a row without a photo.
        // Once a fresh photo row has loaded its image, the reused view must show nothing, so the
        // late image does not land in the wrong row.
        list.getAdapter().getView(without, row, list);
        ImageView fresh = list.getAdapter().getView(withPhoto, null, list).findViewById(R.id.iv_img);
        Screens.waitFor("the photo", () -> fresh.getDrawable() != null);
        assertNull(((ImageView) row.findViewById(R.id.iv_img)).getDrawable());

        List<Bitmap> handed = new ArrayList<>();
        String url = ((AppointList) list.getItemAtPosition(withPhoto)).getPhotoUrl();
        // A 33x33 request is not cached yet, so it goes to the network. The callback must fire
        // once with a non-null bitmap.
        SellerApi.getInstance(history).loadImage(history, url, 33, 33, handed::add); // a size not yet cached
        Screens.waitFor("an answer", () -> !handed.isEmpty());
        assertNotNull(handed.get(0));
        assertEquals(1, handed.size());
    }

    @Test
    public void aReservationWithNoIdTypeIsShownAndLookedUp() {
        // With idType removed from reservations 12 and 6, the detail still loads, the look-up
        // still fills the form, and choosing passport still sets the ID type.
        appoint(12).remove("idType");
        appoint(6).remove("idType");
        ReservationDetailActivity detail = Robolectric.buildActivity(ReservationDetailActivity.class,
                new Intent().putExtra("uid", "12")).setup().get();
        Screens.waitFor("the reservation", () -> "沈霞".equals(text(detail, R.id.tv_ownerName)));
        ReservationMainActivity screen = openFiling();
        lookUp(screen, "YY202612060006", "郑洁");
        choose(screen, R.id.ll_credentialsType, CredentialsTypeActivity.class, R.id.rb_passport);
        assertEquals("护照", text(screen, R.id.tv_idType));
    }

    @Test
    public void aHistoryRowOpensTheReservationWithItsPhotos() {
        HistoricalReservationActivity history = openHistory();
        // The first history row is uid 12, and its detail screen loads the record by that uid.
        shadowOf(rows(history)).performItemClick(0);
        Intent intent = Screens.nextStarted(history);
        assertEquals("12", intent.getStringExtra("uid"));
        ReservationDetailActivity detail = Robolectric.buildActivity(ReservationDetailActivity.class, intent).setup().get();

        Screens.waitFor("the reservation", () -> "沈霞".equals(text(detail, R.id.tv_ownerName)));
        assertEquals("东站电动车行", text(detail, R.id.tv_name));
        assertEquals("城东区", text(detail, R.id.tv_orgName));
        assertEquals("身份证", text(detail, R.id.tv_idType));
        assertEquals("电动车", text(detail, R.id.tv_vehicleType));
        assertEquals("浙A30012", text(detail, R.id.tv_bicycleId));
        assertEquals("E660012", text(detail, R.id.tv_cardId));
        assertEquals("13900020012", text(detail, R.id.tv_ownerPhone));
        for (int id : new int[]{R.id.iv_photo, R.id.iv_invoiceUrl, R.id.iv_commitmentUrl}) {
            ImageView image = detail.findViewById(id);
            // Each of the photo, invoice and commitment views must end up holding a BitmapDrawable
            // once its download completes.
            Screens.waitFor("a photo", () -> image.getDrawable() instanceof BitmapDrawable);
        }
    }
}
