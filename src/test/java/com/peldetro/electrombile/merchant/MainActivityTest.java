/*
 * Checks the main window against the server with the seeded seller signed in. The first test waits
 * for the header to show the shop loaded from the server. It then taps the tabs in the order 1, 2,
 * 3, 0, and after each tap checks that only that tab's fragment is visible and that only that tab
 * shows the checked icon and blue text. It finishes with the double-back exit. The second test
 * recreates the activity while the user tab is shown and expects only the home fragment
 * afterwards. shownFragments is the view of visible fragments that both tests use.
 */
package com.peldetro.electrombile.merchant;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.activity.home.HomeFragment;
import com.peldetro.electrombile.merchant.activity.news.NewsListFragment;
import com.peldetro.electrombile.merchant.activity.statistics.StatisticsFragment;
import com.peldetro.electrombile.merchant.activity.user.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInTest {

    @Before
    public void setUp() throws IOException {
        App.setUserInfo(null); // the login screen leaves only the session; the home tab loads the profile
    }

    /**
     * Only visible fragments count, so hidden tab fragments still held by the manager are ignored.
     */
    private static List<Class<?>> shownFragments(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchTheirFragmentsTheHeaderShowsTheShopAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shopName = main.findViewById(R.id.tv_home_merchant);
        // The header fills in only after the profile request answers, which is why the test waits
        // before reading the address and location.
        Screens.waitFor("the shop name", () -> "东站电动车行".equals(shopName.getText().toString()));
        assertEquals("城东区新塘路18号", ((TextView) main.findViewById(R.id.tv_home_address)).getText().toString());
        assertEquals("30.29,120.21", ((TextView) main.findViewById(R.id.tv_home_location)).getText().toString());

        int[] tabs = {R.id.tv_home_bike, R.id.tv_home_statistics, R.id.tv_home_news, R.id.tv_home_user};
        int[] checked = {R.mipmap.ic_home_bike_check, R.mipmap.ic_home_statistics_check, R.mipmap.ic_home_news_check, R.mipmap.ic_home_user_check};
        int[] unchecked = {R.mipmap.ic_home_bike_uncheck, R.mipmap.ic_home_statistics_uncheck, R.mipmap.ic_home_news_uncheck, R.mipmap.ic_home_user_uncheck};
        Class<?>[] fragments = {HomeFragment.class, StatisticsFragment.class, NewsListFragment.class, UserFragment.class};
        // Starting at tab 1 makes every step a real switch away from the home tab, and ending on
        // tab 0 checks the way back.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[tab]).performClick();
            Screens.waitFor(fragments[tab].getSimpleName(), () -> shownFragments(main).equals(List.of(fragments[tab])));
            for (int i = 0; i < tabs.length; i++) {
                TextView view = main.findViewById(tabs[i]);
                // Index 1 of the compound drawables is the top drawable, where the tab icon sits;
                // its source resource tells the checked icon from the unchecked one.
                assertEquals(i == tab ? checked[i] : unchecked[i], shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId());
                assertEquals(main.getResources().getColor(i == tab ? R.color.color_tab_blue : R.color.color_tab_gray), view.getCurrentTextColor());
            }
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The second back press calls System.exit. This manager allows every other permission but
        // turns exit into an exception, so the test JVM keeps running and the exit status can be
        // checked.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            main.dispatchKeyEvent(back);
            fail("the second back press within 2 s exits");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is removed in finally so that later tests run without it even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
        // Because exit throws, a recorded home intent shows that the activity starts the home
        // screen before it calls exit.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aRecreatedMainWindowShowsOnlyTheHomeFragmentItsTabsShow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_home_user).performClick();
        Screens.waitFor("the user tab", () -> shownFragments(controller.get()).equals(List.of(UserFragment.class)));
        // recreate destroys the activity and rebuilds it from its saved state, which is the point
        // where the earlier tab's fragment could be restored alongside the new one.
        MainActivity main = controller.recreate().get();
        Screens.waitFor("the home tab", () -> shownFragments(main).contains(HomeFragment.class));
        assertEquals(List.of(HomeFragment.class), shownFragments(main));
        // This counts every fragment, visible or not, so a restored user fragment would fail the
        // check even if it were hidden.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }
}
