/*
 * Follows a first launch. The splash opens the guide, and the start button on the guide's third
 * page opens the login screen and stores version name "1.0" in the prefs. A second splash then
 * goes straight to login. The stored version is what makes the splash skip the guide, so the two
 * splash starts must stay in this order.
 */
package com.peldetro.electrombile.merchant;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.peldetro.electrombile.merchant.activity.user.LoginActivity;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideWhoseStartButtonLeadsToLoginAndIsNotShownAgain() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent guideIntent = Screens.nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2);
        Screens.waitFor("last guide page", () -> pager.getCurrentItem() == 2);
        // getChildAt(2) relies on the pager holding all three pages as children, in page order.
        pager.getChildAt(2).findViewById(R.id.btn_guide_start).performClick();

        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());
        assertEquals("1.0", SharedPrefs.get(RuntimeEnvironment.getApplication(), "version_name", ""));

        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
    }
}
