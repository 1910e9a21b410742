/*
 * First-run guide that shows one page per entry of guideImages in a ViewPager, with a row of dot
 * indicators kept in step with the visible page. Swipes arrive through onPageSelected and dot taps
 * through onClick, and both end in selectDot, which tracks the shown page in currentPage. The
 * current page's dot is marked by being disabled while the others stay enabled. Only the last page
 * shows the start button, which saves the version name and opens login or the main screen.
 */
package com.peldetro.electrombile.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldetro.electrombile.merchant.activity.user.LoginActivity;
import com.peldetro.electrombile.merchant.adapter.ViewPagerAdapter;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 引导页图片
    private static final int[] guideImages = new int[]{R.mipmap.img_guide_one, R.mipmap.img_guide_two, R.mipmap.img_guide_three};

    // View Pager
    private ViewPager viewPager;
    private List<View> pageViews;
    private ViewPagerAdapter pagerAdapter;

    // Dots
    private ImageView[] dotViews;
    /**
     * Must hold at least guideImages.length children, all ImageViews in page order, because
     * initDots casts them by index.
     */
    private LinearLayout dotsLayout;

    // 当前页索引
    private int currentPage;

    /**
     * 初始化Dots
     */
    private void initDots() {
        dotViews = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            // Throws if the layout has fewer dot children than there are guide images.
            dotViews[i] = (ImageView) dotsLayout.getChildAt(i);
            dotViews[i].setEnabled(true);// 使亮点可用
            dotViews[i].setOnClickListener(this);// 添加点击事件监听器
            // The index stored here is read back in the default branch of onClick to jump to that
            // page.
            dotViews[i].setTag(i);// 设置位置索引标识
        }
        currentPage = 0;// 初始化当前页索引
        // The disabled state marks the current page, so dot 0 starts disabled and the rest
        // enabled.
        dotViews[currentPage].setEnabled(false);// 设置初始亮点可用
    }

    /**
     * viewpager页面切换
     */
    private void goToPage(int position) {
        // Indexes outside 0..length-1 are ignored instead of being passed to the pager.
        if ((position >= 0) && (position < guideImages.length)) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 改变页面时改变亮点
     */
    private void selectDot(int position) {
        // Example: with currentPage 0 and position 2, dot 2 is disabled, dot 0 re-enabled and
        // currentPage becomes 2; choosing the page already shown changes nothing.
        if ((position >= 0) && (position <= (guideImages.length - 1)) && (currentPage != position)) {
            dotViews[position].setEnabled(false);
            dotViews[currentPage].setEnabled(true);
            // 设置当前页索引
            currentPage = position;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_guide_start:
                // Saves the running version name under "version_name", then sends an empty or
                // missing session code to login and any other value to the main screen.
                SharedPrefs.put(this, "version_name", AppUtils.getVersionName(this));
                String sessionCode = (String) SharedPrefs.get(this, "sessionCode", "");

                if (TextUtils.isEmpty(sessionCode))
                    startActivity(new Intent(this, LoginActivity.class));
                else
                    startActivity(new Intent(this, MainActivity.class));

                // Finishing the guide keeps Back from returning to it from the next screen.
                finish();
                break;
            default:
                // Any other clicked view is assumed to be a dot carrying an Integer tag from
                // initDots.
                int index = (Integer) view.getTag();

                // setCurrentItem can also lead to onPageSelected calling selectDot; the
                // currentPage check in selectDot makes the second call a no-op.
                goToPage(index);
                selectDot(index);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // From KitKat on the status bar is made translucent and then tinted black by
        // SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(R.color.black);


        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_guide_dots);

        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_guide_page, null);

            ImageView imgPage = (ImageView) view.findViewById(R.id.img_guide_page);
            imgPage.setImageResource(guideImages[i]);

            // Only the last page's start button is made visible and wired to onClick.
            if (i == guideImages.length - 1) {
                Button btnEnter = (Button) view.findViewById(R.id.btn_guide_start);
                btnEnter.setVisibility(View.VISIBLE);
                btnEnter.setOnClickListener(this);
            }

            pageViews.add(view);
        }

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Runs after the views are looked up, because initDots reads the children of dotsLayout.
        initDots();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        selectDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
