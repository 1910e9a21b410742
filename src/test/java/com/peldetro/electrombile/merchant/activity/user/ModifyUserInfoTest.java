/*
 * Checks the shop profile and the single-field editor against the test server. setUp gives the
 * shadowed LocationManager a last known GPS fix, which the profile shows as "lat,lon" and sends
 * when saved. seller reads the first seller from the server's state, which shows what a save
 * stored. The first test saves the position, then reopens the profile and edits the address
 * through ModifyInfoAtivity. The second test shows that both screens refuse a blank address.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoTest extends SignedInTest {

    @Before
    public void setUp() throws IOException {
        // This runs before each test, so every profile screen finds the same fix: latitude 30.31,
        // longitude 120.25.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.31);
        here.setLongitude(120.25);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The server state is read afresh on each call, so checks made after a save see the stored
     * values.
     */
    private JsonObject seller() {
        return server.state().getAsJsonArray("sellers").get(0).getAsJsonObject();
    }

    @Test
    public void theProfileSavesThePositionFoundAndTheAddressEdited() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same intent is reused further down to reopen the profile as a fresh screen.
        Intent intent = Screens.fromUserTab(main, R.id.tv_modify_info);
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup().get();
        assertEquals("东站电动车行", text(profile, R.id.tv_shopName));
        assertEquals("13800000001", text(profile, R.id.tv_regName));
        assertEquals("城东区新塘路18号", text(profile, R.id.tv_shopAddress));
        assertEquals("91330102MA2B000001", text(profile, R.id.tv_yyzzId));
        assertEquals("城东区", text(profile, R.id.tv_org));
        // The licence image arrives after the screen is set up, so its drawable is awaited instead
        // of checked at once.
        Screens.waitFor("the licence image", () -> ((ImageView) profile.findViewById(R.id.img_yyzz)).getDrawable() != null);
        // The fix from setUp is shown as latitude then longitude, joined by a comma.
        Screens.waitFor("the position found", () -> "30.31,120.25".equals(text(profile, R.id.tv_shopLonlat)));

        // The right-hand menu item saves the profile. On success the screen finishes and the
        // server stores the shown position.
        profile.findViewById(R.id.tv_menu_right).performClick();
        Screens.waitForToast("更新成功");
        assertTrue(profile.isFinishing());
        assertEquals("30.31,120.25", seller().get("shopLonlat").getAsString());

        ModifyUserInfoActivity again = Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup().get();
        again.findViewById(R.id.tv_shopAddress).performClick();
        Intent edit = Screens.nextStarted(again);
        // Tapping the address row opens the editor with model 3 and the current address already
        // filled in.
        assertEquals(3, edit.getIntExtra("activity_info_model", 0));
        ModifyInfoAtivity address = Robolectric.buildActivity(ModifyInfoAtivity.class, edit).setup().get();
        EditText input = address.findViewById(R.id.edt_info);
        assertEquals("城东区新塘路18号", input.getText().toString());
        input.setText("城东区新塘路20号");
        address.findViewById(R.id.tv_menu_right).performClick();
        Screens.waitForToast("保存成功");
        assertTrue(address.isFinishing());
        assertEquals("城东区新塘路20号", seller().get("shopAddress").getAsString());
        // Saving the address keeps the position stored by the earlier save.
        assertEquals("30.31,120.25", seller().get("shopLonlat").getAsString());
        // The in-memory user info is updated too, so later screens read the new address without a
        // reload.
        assertEquals("城东区新塘路20号", App.getUserInfo().getShopAddress());
    }

    @Test
    public void anEmptyAddressIsRefusedOnBothScreens() {
        // The intent is built by hand with the same two extras the profile sends for the address.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ModifyInfoAtivity.class)
                .putExtra("activity_info_value", "城东区新塘路18号").putExtra("activity_info_model", 3);
        ModifyInfoAtivity address = Robolectric.buildActivity(ModifyInfoAtivity.class, edit).setup().get();
        ((EditText) address.findViewById(R.id.edt_info)).setText(" ");
        address.findViewById(R.id.tv_menu_right).performClick();
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());

        // Clearing the cached address gives the profile an empty address. Its save is refused with
        // a toast text that differs from the editor's.
        App.getUserInfo().setShopAddress("");
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        profile.findViewById(R.id.tv_menu_right).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // Neither refusal reached the server, so the original address is still stored.
        assertEquals("城东区新塘路18号", seller().get("shopAddress").getAsString());
    }
}
