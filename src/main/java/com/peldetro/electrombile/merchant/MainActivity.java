/*
 * Main screen with four bottom tabs, each backed by a fragment that is created on first use and
 * shown through switchFragment. Layout setup adds the home fragment and asks the server for the
 * seller version. A version that differs from the local one opens an update dialog, which installs
 * a cached APK or downloads one on a worker thread and reports failure through UpdateHandler. An
 * exit broadcast finishes the activity, and pressing Back twice within two seconds leaves the app.
 */
package com.peldetro.electrombile.merchant;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetro.electrombile.merchant.activity.home.HomeFragment;
import com.peldetro.electrombile.merchant.activity.news.NewsListFragment;
import com.peldetro.electrombile.merchant.activity.statistics.StatisticsFragment;
import com.peldetro.electrombile.merchant.activity.user.UserFragment;
import com.peldetro.electrombile.merchant.api.ApkUpdater;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseFragmentActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.VersionInfo;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 2秒内点击两次返回键退出程序
    private long lastBackPressTime = 0;

    /**
     * Receives the to_exit action registered in registerExitReceiver and simply finishes this
     * activity.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    //version
    public UpdateHandler handler;

    /**
     * Tab fragments are created lazily and kept, so returning to a tab reuses the same instance.
     */
    private HomeFragment homeFragment;
    private StatisticsFragment statisticsFragment;
    private NewsListFragment newsFragment;
    private UserFragment userFragment;

    // bottom bar
    private TextView bikeTab;
    private TextView statisticsTab;
    private TextView newsTab;
    private TextView userTab;

    /**
     * 检测应用程序版本是否需要升级
     */
    private void checkUpdate() {
        // The local version name is both sent as the request parameter and compared with the
        // server's answer.
        final String version = AppUtils.getVersionName(this);
        SellerApi.getInstance(this).getSellerVersion(this, version, new RequestErrorHandler() {
            @Override
            public void handleResult(String returnCode, String returnMsg, ResponseBean response) {
                Gson gson = new Gson();
                // Serializing the response data back to JSON and parsing it again turns Gson's
                // generic object into a typed VersionInfo.
                VersionInfo result = gson.fromJson(gson.toJson(response.getData()), VersionInfo.class);
                // Any difference prompts, not only a newer server version; for example local
                // "1.2.0" against server "1.1.9" still shows the dialog.
                if (!version.equals(result.getSallerVersion())) {
                    showUpdateDialog(result.getSallerUrl(), result.getSallerVersion(), result.isSallerConstraint());
                }
            }
        });
    }

    /**
     * 重置tab按钮
     * 所有tab上的icon都设置为未选中状态
     */
    private void resetTabIcons() {
        // Each call sets the drawable in the top slot, the second argument, so the icon sits above
        // the tab text.
        bikeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_bike_uncheck, 0, 0);
        statisticsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_statistics_uncheck, 0, 0);
        newsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_news_uncheck, 0, 0);
        userTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_user_uncheck, 0, 0);

        bikeTab.setTextColor(getResources().getColor(R.color.color_tab_gray));
        statisticsTab.setTextColor(getResources().getColor(R.color.color_tab_gray));
        newsTab.setTextColor(getResources().getColor(R.color.color_tab_gray));
        userTab.setTextColor(getResources().getColor(R.color.color_tab_gray));
    }

    @Override
    protected void initLayout() {
        //加载底部的tab图标
        bikeTab = (TextView) findViewById(R.id.tv_home_bike);
        statisticsTab = (TextView) findViewById(R.id.tv_home_statistics);
        newsTab = (TextView) findViewById(R.id.tv_home_news);
        userTab = (TextView) findViewById(R.id.tv_home_user);

        if (homeFragment == null)
            homeFragment = new HomeFragment();

        // The isAdded check keeps the home fragment from being added twice; currentFragment is set
        // only when it is added here.
        if (!homeFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, homeFragment).commit();

            currentFragment = homeFragment;
        }

        // 检查版本更新
        handler = new UpdateHandler();
        checkUpdate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void downloadApk(final String apkUrl, final String verisonName) {
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Shows progress as kilobyte counts, for example "512 kb/2048 kb".
        pd.setProgressNumberFormat("%1d kb/%2d kb");
        pd.show();
        final Context context = this;
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = ApkUpdater.downloadApk(apkUrl, pd);
                    // A null file is treated as a failed download: the dialog closes and message 1
                    // shows the failure toast.
                    if (file == null) {
                        pd.dismiss();
                        handler.sendEmptyMessage(1);
                    } else {
                        //缓存版本信息
                        SharedPrefs.put(context, "net_verson_name", verisonName);
                        // Waits three seconds on the worker thread before handing the file to the
                        // installer.
                        sleep(3000);
                        ApkUpdater.installApk(file, MainActivity.this);
                        pd.dismiss(); //结束掉进度条对话框
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    LogUtils.log("---------------------apk下载失败");
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 弹出提示版本更新框
     */
    protected void showUpdateDialog(final String url, final String sallerVersion, boolean sallerConstraint) {
        final Context context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级");
        builder.setMessage("版本不一样，请更新");
        // The dialog cannot be dismissed with Back; when sallerConstraint is true no negative
        // button is added, so updating is the only choice.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both values default when absent ("" and 0), and the cast assumes "apk_size"
                // holds an Integer.
                String localVersion = (String) SharedPrefs.get(context, "net_verson_name", "");
                int cachedLength = (Integer) SharedPrefs.get(context, "apk_size", 0);
                // 判断是否已经下载该版本并且没有更新成功(本地缓存的apk文件存在并且文件完整)
                if (localVersion.equals(sallerVersion)) {
                    File exitsFile = new File(Environment.getExternalStorageDirectory() + "/yyzs/", "updata.apk");
                    // Reuse requires the file to exist, be non-empty and match the cached size;
                    // with apk_size at its default 0 the check always fails and a fresh download
                    // starts.
                    if (exitsFile.exists() && exitsFile.length() == cachedLength && exitsFile.length() != 0) {
                        ApkUpdater.installApk(exitsFile, MainActivity.this);
                        return;
                    }
                }
                //开始下载新Apk文件
                downloadApk(url, sallerVersion);
            }
        });
        if (!sallerConstraint) {
            // The negative button only closes the dialog; the update is offered again on the next
            // check.
            builder.setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach exitReceiver.
        filter.addAction("com.peldetro.electrombile.customer.message.to_exit");
        registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(exitReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: initLayout adds the home fragment anew, as the tabs show.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        // initLayout must come first because initData sets listeners on the tab views it looks up.
        initLayout();
        initData();
        registerExitReceiver();
    }

    @Override
    protected void initData() {
        bikeTab.setOnClickListener(this);
        statisticsTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a Back press is handled; key repeats and other keys go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: a press at 10000 ms after one at 0 shows the toast and stores 10000; a
            // press at 11500 (1500 ms later) exits. A gap of exactly 2000 ms also exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {//如果 大于2秒  
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {//如果 小于或等于 2秒  
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // Sends the home intent first, then ends the whole process rather than just this
                // activity.
                System.exit(0);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the home fragment, which initLayout has always created by
        // this point.
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All tabs are greyed first, then the case below highlights only the tapped one.
        resetTabIcons();
        FragmentManager fm = null;
        switch (v.getId()) {
            case R.id.tv_home_bike:
                bikeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_bike_check, 0, 0);
                bikeTab.setTextColor(getResources().getColor(R.color.color_tab_blue));

                if (homeFragment == null)
                    homeFragment = new HomeFragment();
                fm = getSupportFragmentManager();
                FragmentTransaction homeFt = fm.beginTransaction();
                switchFragment(homeFt, homeFragment);
                break;
            case R.id.tv_home_statistics:
                statisticsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_statistics_check, 0, 0);
                statisticsTab.setTextColor(getResources().getColor(R.color.color_tab_blue));
                if (statisticsFragment == null)
                    statisticsFragment = new StatisticsFragment();

                // Each tap on the statistics tab sends this refresh broadcast before the fragment
                // is shown.
                Intent statisticsIntent = new Intent("com.peldetro.electrombile.customer.message.refresh");
                sendBroadcast(statisticsIntent);

                fm = getSupportFragmentManager();
                FragmentTransaction statisticsFt = fm.beginTransaction();
                switchFragment(statisticsFt, statisticsFragment);
                break;
            case R.id.tv_home_news:
                newsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_news_check, 0, 0);
                newsTab.setTextColor(getResources().getColor(R.color.color_tab_blue));
                if (newsFragment == null)
                    newsFragment = new NewsListFragment();
                fm = getSupportFragmentManager();
                FragmentTransaction newsFt = fm.beginTransaction();
                switchFragment(newsFt, newsFragment);
                break;
            case R.id.tv_home_user:
                userTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_user_check, 0, 0);
                userTab.setTextColor(getResources().getColor(R.color.color_tab_blue));
                if (userFragment == null)
                    userFragment = new UserFragment();
                fm = getSupportFragmentManager();
                FragmentTransaction userFt = fm.beginTransaction();
                switchFragment(userFt, userFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread; message 1 (download failed) shows a toast asking the user to check
     * the network, and other codes are ignored.
     */
    class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.show(MainActivity.this, "apk,下载失败,请检查网络");
                    break;
                default:
                    break;
            }
        }
    }

}
