/*
 * Robolectric tests of the vehicle renewal list and its detail screen, run against the server's
 * seeded sales. The list loads a page of records, and a search by owner name narrows it. Clicking
 * a row opens the detail by uid, which shows the owner, ID type, card and plate, and its photo
 * opens the image viewer with the stored path.
 */
package com.peldetro.electrombile.merchant.activity.renewal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.activity.ImageViewActivity;
import com.peldetro.electrombile.merchant.bean.SaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.peldetro.electrombile.merchant.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VehicleRenewalTest extends SignedInTest {

    @Test
    public void theRecordsListAndSearchAndARowOpensItsRenewalDetail() {
        VehicleRenewalActivity screen = Robolectric.buildActivity(VehicleRenewalActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_record);
        VehicleRenewalActivity.SaleListAdapter rows =
                (VehicleRenewalActivity.SaleListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds ten rows. Waiting for it before searching ensures the later count
        // of one comes from the search, not the initial load.
        Screens.waitFor("the first page", () -> rows.getCount() == 10);

        ((EditText) screen.findViewById(R.id.edt_actionbar_search)).setText("王芳");
        Screens.tap(screen.findViewById(R.id.btn_menu_right));
        Screens.waitFor("the record found", () -> rows.getCount() == 1);
        // Rows are read through the wrapped adapter; the single match is seeded record 2.
        assertEquals("浙A10002", ((SaleList) rows.getItem(0)).getBicycleId());

        list.performItemClick(null, 0, 0);
        Intent detail = Screens.nextStarted(screen);
        assertEquals(RenewalDetailActivity.class.getName(), detail.getComponent().getClassName());
        RenewalDetailActivity renewal = Robolectric.buildActivity(RenewalDetailActivity.class, detail).setup().get();
        Screens.waitFor("the record", () -> "王芳".equals(text(renewal, R.id.tv_ownerName)));
        assertEquals("身份证", text(renewal, R.id.tv_idType));
        assertEquals("330102199002111018", text(renewal, R.id.tv_ownerId));
        assertEquals("E880002", text(renewal, R.id.tv_cardId));
        assertEquals("浙A10002", text(renewal, R.id.tv_bicycleId));
        Screens.tap(renewal.findViewById(R.id.iv_photo));
        Intent image = Screens.nextStarted(renewal);
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The image viewer receives the photo path exactly as the record stores it, relative to
        // the server.
        assertEquals("files/photo-2.png", image.getStringExtra("img_url"));
    }

    @Test
    public void aRecordWithNoIdTypeOpensItsRenewalDetail() {
        // Index 1 is uid 2. With its idType removed, the detail must still load and show the rest
        // of the record.
        server.state().getAsJsonArray("sales").get(1).getAsJsonObject().remove("idType");
        RenewalDetailActivity renewal = Robolectric.buildActivity(RenewalDetailActivity.class,
                new Intent().putExtra("uid", "2")).setup().get();
        Screens.waitFor("the record", () -> "王芳".equals(text(renewal, R.id.tv_ownerName)));
        assertEquals("E880002", text(renewal, R.id.tv_cardId));
    }
}
