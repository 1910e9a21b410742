/*
 * Robolectric test that drives the news list inside the main screen against the test server that
 * SignedInTest exposes as server. The single test runs through the first page, load-more,
 * pull-to-refresh and opening an item as a web page. Each step either taps a view or edits the
 * server's JSON state, then polls with Screens.waitFor until the adapter reflects the change. The
 * assertions therefore read the list only after its asynchronous load has finished.
 */
package com.peldetro.electrombile.merchant.activity.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.WebActivity;
import com.peldetro.electrombile.merchant.bean.NewsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends SignedInTest {

    /**
     * Reads the title of the row at position from the list's adapter, so position must point at a
     * news row for the cast to NewsInfo to hold.
     */
    private static String title(ListView list, int position) {
        return ((NewsInfo) list.getAdapter().getItem(position)).getNewsTitle();
    }

    @Test
    public void theNewsPageOnLoadMoreRefreshesOnPullAndATapOpensTheItemsPage() throws IOException {
        // setup() takes the activity through create, start and resume, so the home views exist
        // before the news tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_news).performClick();
        // The news list exists only after the tab switch, hence the wait before looking it up.
        Screens.waitFor("the news list", () -> main.findViewById(R.id.lv_news) != null);
        ListView list = main.findViewById(R.id.lv_news);
        Screens.waitFor("the first page", () -> list.getAdapter().getCount() == 10 + 1); // rows and the load-more footer
        assertEquals("电动车新国标上路指南", title(list, 0));

        list.getAdapter().getView(10, null, list).performClick(); // the load-more footer
        // The second page adds two rows, taking the count from 11 to 13, so position 11 is the
        // last news row.
        Screens.waitFor("the second page", () -> list.getAdapter().getCount() == 12 + 1);
        assertEquals("商户培训报名开始", title(list, 11));

        // Replacing the first news entry lets the refresh be told apart by its new title, since
        // the count stays at 10 + 1 either way.
        JsonObject latest = new JsonObject();
        latest.addProperty("newsTypeId", 1);
        latest.addProperty("newsTitle", "最新公告");
        server.state().getAsJsonArray("news").set(0, latest);
        PtrFrameLayout pull = main.findViewById(R.id.ptr_news);
        pull.setDurationToClose(0); // no scroll animation: its zero-delay reposts would never let the looper idle
        pull.setDurationToCloseHeader(0);
        // The zero second argument keeps the header from scrolling, for the same reason as the
        // durations set above.
        pull.autoRefresh(true, 0);
        Screens.waitFor("the refreshed first page", () -> list.getAdapter().getCount() == 10 + 1 && "最新公告".equals(title(list, 0)));

        // Position 1 is the second row after the refresh; its page is expected at news/11.html on
        // the test server.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent page = Screens.nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "news/11.html", page.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The WebView's shadow records the last loaded URL, showing the web screen loaded the url
        // extra unchanged.
        assertEquals(server.url() + "news/11.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetching the same URL from the test server confirms the page it serves carries the
        // expected heading.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>年末电动车备案集中办理通知</h1>"));
        }
    }
}
