/*
 * Shows sales statistics by hosting one StatisticsFragment in the layout's fl_container. onCreate
 * sets the layout first so the container exists, then initLayout reuses a fragment the manager
 * already holds there or creates one.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.os.Bundle;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.activity.statistics.StatisticsFragment;
import com.peldetro.electrombile.merchant.base.BaseFragmentActivity;

public class SalesStatisticActivity extends BaseFragmentActivity {


    private StatisticsFragment statisticsFragment;

    @Override
    protected void initLayout() {
        statisticsFragment = (StatisticsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (statisticsFragment == null) {
            statisticsFragment = new StatisticsFragment();
        }
        // After recreation, the restored fragment is already added, so no second copy is added and
        // currentFragment is not set.
        if (!statisticsFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, statisticsFragment).commit();
            currentFragment = statisticsFragment;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_statistic);
        setStatusBarColor(R.color.color_actionbar);
        initData();
        initLayout();
    }
}
