/*
 * Checks MyBillActivity, opened from the user tab. After a month is picked, the screen shows the
 * balance and that month's bill rows. The local text helper reads a TextView under any View,
 * either an adapter row or the window's decor view. The second test puts a session code the server
 * refuses into the preferences and expects a toast and an empty screen.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest extends SignedInTest {

    /**
     * This takes a View instead of an activity, so it can read fields of rows that getView builds
     * outside the window.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBillsAndBalanceOfThePickedMonthAreShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, Screens.fromUserTab(main, R.id.tv_my_bill)).setup().get();
        ListView list = bills.findViewById(R.id.lv_bill);
        // tv_money names both the balance and a field in each row. The balance is read from the
        // window's decor view, not from a row.
        Screens.waitFor("the balance", () -> "300.00".equals(text(bills.getWindow().getDecorView(), R.id.tv_money)));

        bills.findViewById(R.id.tv_date).performClick();
        // Only the year and month are given, matching the month-level picker on tv_date.
        Screens.pickDate("2026-12");
        // December 2026 holds two bills: a payment first, then a refund.
        Screens.waitFor("December's bills", () -> list.getAdapter().getCount() == 2);
        View paid = list.getAdapter().getView(0, null, list);
        assertEquals("支出", text(paid, R.id.tv_pay_status));
        // The expected time is formatted from the same instant with the device's default time
        // zone, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1796698800000L), text(paid, R.id.tv_time));
        // The payment was covered entirely by the balance: 0.00 paid and 180.00 deducted from the
        // balance.
        assertEquals("实付金额 - 0.00", text(paid, R.id.tv_money));
        assertEquals("余额抵扣 - 180.00", text(paid, R.id.tv_offset));
        View refund = list.getAdapter().getView(1, null, list);
        assertEquals("收入", text(refund, R.id.tv_pay_status));
        // The refund row uses the income labels and a plus sign, with 90.00 returned to the
        // balance.
        assertEquals("收入金额 + 0.00", text(refund, R.id.tv_money));
        assertEquals("余额退款 + 90.00", text(refund, R.id.tv_offset));

        bills.findViewById(R.id.tv_date).performClick();
        Screens.pickDate("2026-11");
        Screens.waitFor("November's bills", () -> list.getAdapter().getCount() == 1);
        // November holds one payment, and the balance stays 300.00 whichever month is shown.
        assertEquals("余额抵扣 - 180.00", text(list.getAdapter().getView(0, null, list), R.id.tv_offset));
        assertEquals("300.00", text(bills.getWindow().getDecorView(), R.id.tv_money));
    }

    @Test
    public void aLapsedSessionShowsTheServersMessageAndNoBills() {
        // The session code is set before the screen is built, so the first request already carries
        // it.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "sessionCode", "lapsed");
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        Screens.waitForToast("登录已失效，请重新登录");
        // After the refusal, the list stays empty and the balance field keeps empty text.
        assertEquals(0, ((ListView) bills.findViewById(R.id.lv_bill)).getAdapter().getCount());
        assertEquals("", text(bills.getWindow().getDecorView(), R.id.tv_money));
    }
}
