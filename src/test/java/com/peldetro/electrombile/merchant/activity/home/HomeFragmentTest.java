/*
 * Robolectric tests of the vehicle form on the home screen inside MainActivity. The tests fill the
 * owner and bike fields, pick the credential and vehicle types in their own screens, scan a plate
 * QR code through the capture screen's camera, and choose photos from the camera or the gallery,
 * which are then uploaded. Each outside screen is played by building it from the intent
 * MainActivity started, acting in it, and handing its result back with receiveResult. The tests
 * then press add or add-and-pay and check the new entry in the sales array, the payment screen
 * that was started, or the toast that stopped the adding.
 */
package com.peldetro.electrombile.merchant.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.activity.record.RecordPayActivity;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.dialog.OrgSelectDialog;
import com.peldetro.electrombile.merchant.dialog.PhotoChooseDialog;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends SignedInTest {
    private MainActivity main;

    @Before
    public void openHome() throws IOException {
        Screens.installMediaProvider();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the shop name, so the home screen has loaded the seller before any test acts.
        Screens.waitFor("the shop's name", () -> text(R.id.tv_home_merchant).equals("东站电动车行"));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click, so work posted by the click runs before the caller
     * checks anything.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the home screen that opens a picker, taps the picker's button and hands its result back. */
    private void pick(int row, Class<? extends Activity> picker, int button) {
        click(row);
        Intent intent = Screens.nextStarted(main);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        // The picker is built from the started intent, and the clicked button must finish it.
        Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
        screen.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // receiveResult hands the picker's result code and data to MainActivity, matched to the
        // intent it started.
        shadowOf(main).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Scans a QR code holding the text: the capture screen's camera previews a frame with it. */
    private void scan(String plate) throws Exception {
        click(R.id.iv_home_scan);
        Intent intent = Screens.nextStarted(main);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Reads the capture screen's private camera field by reflection to reach its shadow
        // camera.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 300×300 matrix in which each true module becomes a black pixel.
        BitMatrix code = new QRCodeWriter().encode(plate, BarcodeFormat.QR_CODE, 300, 300);
        // A YUV 4:2:0 frame: width×height luma bytes followed by half as many chroma bytes, so a
        // 640×480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 makes it colourless.
        java.util.Arrays.fill(frame, (byte) 255);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become luma 0, centred by offsets of (size − 300)/2 on each
                    // axis; the preview must be at least 300 pixels in each direction, or the
                    // index leaves the frame.
                    frame[(y + (size.height - code.getHeight()) / 2) * size.width + x + (size.width - code.getWidth()) / 2] = 0;
                }
            }
        }
        // Passes the frame to the preview callback as the camera would; decoding it must finish
        // the capture screen with the scanned text as its result.
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowActivity shadow = shadowOf(capture);
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static File picture(String name) throws IOException {
        // An 800×600 JPEG with an orange rectangle on it, deleted when the JVM exits.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(Color.ORANGE);
        graphics.fillRect(100, 100, 400, 300);
        File file = File.createTempFile(name, ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Taps the image, chooses the camera or the gallery in the chooser, and answers with the picture (or the gallery's content: Uri). */
    private void photo(int image, boolean camera, String path) throws IOException {
        click(image);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof PhotoChooseDialog);
        // The chooser's buttons are reached by position: child 0 of its layout is the camera
        // button and child 1 the gallery button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(camera ? 0 : 1).performClick();
        Intent intent = Screens.nextStarted(main);
        if (camera) {
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
            // For the camera, the picture is copied to ImageUtils.imagePath and RESULT_OK comes
            // back with no data intent.
            java.nio.file.Files.copy(new File(path).toPath(), new File(ImageUtils.imagePath).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, intent.getAction());
            // A path that already starts with content: is used as it is; otherwise a media Uri is
            // built, carrying the file path as a path query unless path is null.
            Uri uri = Uri.parse(path != null && path.startsWith("content:") ? path
                    : "content://media/external/images/media/1" + (path == null ? "" : "?path=" + Uri.encode(path)));
            shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
    }

    private void uploaded(int image) {
        // A String tag marks a finished upload; after a failed upload the tag is 1, and after the
        // form clears it is null.
        Screens.waitFor("the upload", () -> main.findViewById(image).getTag() instanceof String);
    }

    /** The organisation, the owner and the bike, as far as the checks before the plate go (the ID type aside). */
    private void fillOwner(String idNumber) {
        click(R.id.tv_org);
        Screens.waitFor("the organisations", () -> ShadowDialog.getLatestDialog() instanceof OrgSelectDialog);
        ListView orgs = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Picks the organisation at adapter position 1, which the add test expects to store as
        // orgId 2, 城西区.
        orgs.performItemClick(orgs.getAdapter().getView(1, null, orgs), 1, 1);
        type(R.id.tv_name, "赵磊");
        type(R.id.id_card, idNumber);
        type(R.id.edt_phone, "13912345678");
        type(R.id.edt_ownerAddress, "城西区文二路200号");
        type(R.id.tv_bicycleId, "浙A20001");
        type(R.id.edt_bicycle_Color, "黑色");
    }

    /** The whole form: owner, bike, scanned plate, the bike's photo from the camera, the invoice from the gallery. */
    private void fillForm() throws Exception {
        pick(R.id.ll_credentialsType, CredentialsTypeActivity.class, R.id.rb_IDcard);
        // This ID number passes the form's check, while the same number ending in 6 is rejected.
        fillOwner("330102198503124015");
        pick(R.id.ll_vehicleType, VehicleTypeActivity.class, R.id.rb_Account_of_the);
        type(R.id.edt_vin, "LVIN0000000000001");
        type(R.id.edt_machine_Number, "M20001");
        type(R.id.edt_bicycle_Brand, "台铃");
        type(R.id.edt_bicycle_Type, "TL-1");
        scan("E880123");
        photo(R.id.iv_photo, true, picture("bike").getPath());
        uploaded(R.id.iv_photo);
        photo(R.id.iv_invoice, false, picture("invoice").getPath());
        uploaded(R.id.iv_invoice);
    }

    private JsonArray sales() {
        return server.state().getAsJsonArray("sales");
    }

    private JsonObject newSale(int before) {
        // Waits until exactly one sale has been appended and returns it; before must be the count
        // taken just before the click.
        Screens.waitFor("the new sale record", () -> sales().size() == before + 1);
        return sales().get(before).getAsJsonObject();
    }

    @Test
    public void addingStoresTheVehicleWithWhatWasEnteredAndClearsTheForm() throws Exception {
        fillForm();
        assertEquals("城西区", text(R.id.tv_org));
        assertEquals("身份证", text(R.id.tv_card_type));
        assertEquals("摩托车", text(R.id.tv_vehicle_Type));
        Object photoUrl = main.findViewById(R.id.iv_photo).getTag();
        Object invoiceUrl = main.findViewById(R.id.iv_invoice).getTag();
        int before = sales().size();

        click(R.id.btn_add);

        JsonObject sale = newSale(before);
        // commitmentUrl is expected empty because no commitment photo was chosen.
        String[][] expected = {{"sellerId", "1001"}, {"orgId", "2"}, {"orgName", "城西区"}, {"ownerName", "赵磊"},
                {"idType", "85052e6a-a1b1-49ef-ae41-f9ad36d75446"}, {"ownerId", "330102198503124015"},
                {"ownerPhone", "13912345678"}, {"ownerAddress", "城西区文二路200号"}, {"cardId", "E880123"},
                {"bicycleId", "浙A20001"}, {"vehicleType", "2"}, {"vin", "LVIN0000000000001"},
                {"machineNumber", "M20001"}, {"bicycleBrand", "台铃"}, {"bicycleType", "TL-1"},
                {"bicycleColor", "黑色"}, {"photoUrl", (String) photoUrl}, {"invoiceUrl", (String) invoiceUrl},
                {"commitmentUrl", ""}, {"payStatus", "1"}};
        for (String[] field : expected) {
            // A missing field compares as null, and the failure message names the field.
            assertEquals(field[0], field[1], sale.has(field[0]) ? sale.get(field[0]).getAsString() : null);
        }
        Screens.waitFor("the form to clear", () -> text(R.id.tv_name).isEmpty());
        for (int id : new int[]{R.id.tv_org, R.id.id_card, R.id.edt_phone, R.id.tv_cardId, R.id.edt_vin, R.id.edt_bicycle_Color}) {
            assertEquals("", text(id));
        }
        assertNull(main.findViewById(R.id.iv_photo).getTag());
        // the next vehicle needs its own photos
        fillOwner("330102198503124015");
        // A typed plate but no new photos: adding must stop at the bike-photo check.
        type(R.id.tv_cardId, "E880124");
        click(R.id.btn_add);
        Screens.waitForToast("请上传车辆照片");
    }

    @Test
    public void addAndPayOpensThePaymentWithTheNewRecord() throws Exception {
        fillForm();
        int before = sales().size();

        click(R.id.btn_add_to_pay);

        JsonObject sale = newSale(before);
        Intent pay = Screens.nextStarted(main);
        assertEquals(RecordPayActivity.class.getName(), pay.getComponent().getClassName());
        // order_id is empty, and the single new record travels under the date extra as a List of
        // SaleList.
        assertEquals("", pay.getStringExtra("order_id"));
        @SuppressWarnings("unchecked")
        List<SaleList> records = (List<SaleList>) pay.getSerializableExtra("date");
        assertEquals(1, records.size());
        assertEquals(sale.get("uid").getAsInt(), records.get(0).getUid());
        assertEquals("E880123", records.get(0).getCardId());
        assertEquals(sale.get("photoUrl").getAsString(), records.get(0).getPhoneUrl());
        assertEquals(sale.get("recordTime").getAsString(), records.get(0).getRecordTime());
    }

    @Test
    public void aScannedCodeLandsInThePlateField() throws Exception {
        scan("E880456");

        assertEquals("E880456", text(R.id.tv_cardId));
    }

    @Test
    public void photosFromTheCameraAndTheGalleryAreUploadedAndTheirPathsKept() throws Exception {
        photo(R.id.iv_commitment, false, picture("commitment").getPath());
        uploaded(R.id.iv_commitment);
        photo(R.id.iv_photo, true, picture("bike").getPath());
        uploaded(R.id.iv_photo);

        for (int id : new int[]{R.id.iv_commitment, R.id.iv_photo}) {
            String path = (String) main.findViewById(id).getTag();
            // Uploaded paths are relative and begin with files/, and the server serves each of
            // them with HTTP 200.
            assertTrue(path, path.startsWith("files/"));
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection()).getResponseCode());
        }
    }

    @Test
    public void aWrongIdOrAMissingPlatePhotoOrInvoiceStopsTheAdding() throws Exception {
        // Each press stops at the next failing check in turn (ID number, plate, bike photo, then
        // invoice or commitment), so the sales array never grows.
        int before = sales().size();
        pick(R.id.ll_credentialsType, CredentialsTypeActivity.class, R.id.rb_IDcard);
        fillOwner("330102198503124016");
        click(R.id.btn_add);
        Screens.waitForToast("身份证号码不正确");

        type(R.id.id_card, "330102198503124015");
        click(R.id.btn_add);
        Screens.waitForToast("请输入电子车牌号");

        type(R.id.tv_cardId, "E880789");
        click(R.id.btn_add);
        Screens.waitForToast("请上传车辆照片");

        photo(R.id.iv_photo, true, picture("bike").getPath());
        uploaded(R.id.iv_photo);
        click(R.id.btn_add);
        Screens.waitForToast("请上传发票或者承诺书照片");
        assertEquals(before, sales().size());
    }

    @Test
    public void aFailedUploadOrAGalleryItemWithoutAPathIsReported() throws Exception {
        // A gallery Uri without a path query cannot be resolved to a file.
        photo(R.id.iv_invoice, false, null);
        Screens.waitForToast("无法识别此路径下的图片,请从图库中选取");

        // Points seller.images at a nowhere/ path on the server; the toast below shows that
        // uploads to it fail.
        System.setProperty("seller.images", server.url() + "nowhere/");
        photo(R.id.iv_photo, true, picture("bike").getPath());
        Screens.waitForToast("图片上传失败");
        // A failed upload leaves the Integer 1 as the photo's tag, not a path.
        assertEquals(1, main.findViewById(R.id.iv_photo).getTag());
        photo(R.id.iv_commitment, false, "content://gone/1"); // a provider that answers no cursor
        Screens.waitForToast("无法识别此路径下的图片,请从图库中选取");
    }

    @Test
    public void nothingIsAddedWhileAPhotoUploadsNorWithAPhotoPickGivenUp() throws Exception {
        fillForm();
        int before = sales().size();
        // The socket is never accepted, so while it is open the upload cannot finish and add is
        // refused with 图片正在上传中; closing it at the end of the block makes the upload fail.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("seller.images", "http://127.0.0.1:" + silent.getLocalPort() + "/"); // answers only by closing
            photo(R.id.iv_commitment, true, picture("commitment").getPath());
            click(R.id.btn_add);
            Screens.waitForToast("图片正在上传中");
        }
        Screens.waitForToast("图片上传失败");

        click(R.id.iv_photo);
        // After the chooser for the bike photo is cancelled, add reports the bike photo as
        // missing, even though fillForm had uploaded one.
        ShadowDialog.getLatestDialog().cancel();
        click(R.id.btn_add);
        Screens.waitForToast("请上传车辆照片");
        assertEquals(before, sales().size());
    }

    @Test
    public void anExpiredSessionStoresNothingAndKeepsTheForm() throws Exception {
        fillForm();
        JsonObject login = new JsonObject();
        login.addProperty("regName", "13800000001");
        login.addProperty("regPasswd", "e14fcd72fc01736928c70c08a0328de5");
        // A sign-in made outside the app replaces the app's session before add is pressed.
        Screens.post(server, "sellerLogin", login);
        int before = sales().size();

        click(R.id.btn_add);

        Screens.waitForToast("登录已失效，请重新登录");
        assertEquals(before, sales().size());
        // The typed owner name stays in the form after the refusal.
        assertEquals("赵磊", text(R.id.tv_name));
    }
}
