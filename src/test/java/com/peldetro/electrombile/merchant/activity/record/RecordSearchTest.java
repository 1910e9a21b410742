/*
 * Robolectric tests of record search. A keyword searched on the server either opens the result
 * screen with the matches and adds the keyword to a stored history, or shows a toast and records
 * nothing. The history lives in shared preferences under "track_search_history", so a newly built
 * search screen lists earlier keywords. The history list is wrapped in a HeaderViewListAdapter, so
 * historyCount reads the wrapped adapter to leave out the extra clear-history row.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.adapter.RecordListAdapter;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordSearchTest extends SignedInTest {

    /**
     * Types the keyword and taps the right-hand menu button, which acts as the search action.
     */
    private static RecordSearchActivity search(String keyword) {
        RecordSearchActivity screen = Robolectric.buildActivity(RecordSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_actionbar_search)).setText(keyword);
        Screens.tap(screen.findViewById(R.id.btn_menu_right));
        return screen;
    }

    private static int historyCount(RecordSearchActivity screen) {
        ListView history = screen.findViewById(R.id.lv_bile_track);
        // The wrapped adapter's count excludes header and footer views, so it counts only stored
        // keywords.
        return ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Depth-first search of the view tree for the first Button, in child order, whose text equals
     * the label; returns null when none matches. Used to find dialog buttons by their caption.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // The instanceof check runs before the cast, so on a leaf that is not the wanted button
        // the loop ends at once and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i), text);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void aKeywordFindsTheRecordsAndJoinsTheHistory() {
        RecordSearchActivity screen = search("浙A1001");
        Intent result = Screens.nextStarted(screen);
        assertEquals(RecordSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("浙A1001", result.getStringExtra("recordCriteria"));
        // The keyword matches three seeded records, passed as a serializable list, and the search
        // adds one history entry.
        assertEquals(3, ((List<SaleList>) result.getSerializableExtra("result")).size());
        assertEquals(1, historyCount(screen));

        RecordSearchResultActivity results = Robolectric.buildActivity(RecordSearchResultActivity.class, result).setup().get();
        ListView rows = results.findViewById(R.id.lv_record);
        RecordListAdapter adapter = (RecordListAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("浙A10012", adapter.getSaleAt(0).getBicycleId());
        // Clicking list position 2 opens the detail for uid "10".
        rows.performItemClick(null, 2, 2);
        assertEquals("10", Screens.nextStarted(results).getStringExtra("uid"));

        // A new search screen reads the stored history, so the earlier keyword is still listed,
        // and tapping it searches again with the same criteria.
        RecordSearchActivity again = Robolectric.buildActivity(RecordSearchActivity.class).setup().get();
        assertEquals(1, historyCount(again));
        ListView history = again.findViewById(R.id.lv_bile_track);
        history.performItemClick(null, 0, 0);
        assertEquals("浙A1001", Screens.nextStarted(again).getStringExtra("recordCriteria"));

        // With one stored keyword, view position 1 is the row after it that holds the clear
        // button. Tapping it opens a confirmation dialog.
        Screens.tap(history.getAdapter().getView(1, null, history).findViewById(R.id.btn_track_clear_history));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming clears both the list and the stored preference, which is left as an empty
        // string.
        Screens.tap(button(confirm.getWindow().getDecorView(), "确定"));
        assertEquals(0, historyCount(again));
        assertEquals("", SharedPrefs.get(again, "track_search_history", ""));
    }

    @Test
    public void anEmptyKeywordOrNoMatchStartsNoSearchResult() {
        // A whitespace-only keyword counts as empty, so the toast appears at once without a server
        // call.
        RecordSearchActivity empty = search("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        RecordSearchActivity none = search("浙A2");
        Screens.waitForToast("没有查询到数据");
        // When nothing matches, the server answer brings a toast, and the keyword is not added to
        // the history.
        assertEquals(0, historyCount(none));
        assertNull(shadowOf(none).getNextStartedActivity());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
