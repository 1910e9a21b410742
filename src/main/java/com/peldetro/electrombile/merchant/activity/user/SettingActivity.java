/*
 * Settings screen for the merchant app that routes taps to password change, the about page, an
 * update check and logout. The update check sends the installed version name to the seller API
 * and, on any mismatch, shows a dialog. From there it either installs an APK downloaded earlier,
 * when the saved version, stored size and signing certificates all match, or downloads a fresh one
 * on a background thread. That worker thread reports failure through MessageHandler, which is
 * created in initContent and shows a failure toast.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.api.ApkUpdater;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.VersionInfo;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BaseActivity {
    /**
     * Assigned at the end of initContent; the download thread sends message 1 here when the
     * download fails.
     */
    public MessageHandler handler;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        // Created on the thread running initContent, so its messages are handled there rather than
        // on the download thread.
        handler = new MessageHandler();
    }

    private void checkUpdate() {
        final String version = AppUtils.getVersionName(activity);
        SellerApi.getInstance(activity).getSellerVersion(activity, version, new RequestErrorHandler() {
            @Override
            public void handleResult(String codeStr, String reason, ResponseBean responseBean) {
                Gson gson = new Gson();
                // getData is serialized back to JSON and parsed again so the untyped payload
                // becomes a VersionInfo.
                VersionInfo versionInfo = gson.fromJson(gson.toJson(responseBean.getData()), VersionInfo.class);
                // Plain string inequality, not an ordering: local 1.2 against server 1.3 shows the
                // dialog, but so would server 1.1; only an exact match gives the up-to-date toast.
                if (!version.equals(versionInfo.getSallerVersion())) {
                    showUpdateDialog(versionInfo.getSallerUrl(), versionInfo.getSallerVersion(), versionInfo.isSallerConstraint());
                } else {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    protected void showUpdateDialog(final String url, final String version, boolean isSallerConstraint) {
        final Context context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //点击的最外层时,或者按返回键，都不能取消
        builder.setTitle("版本升级");
        builder.setMessage("版本不一样，请更新");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Version saved after the last successful download, plus the expected size; with
                // no stored size the default 0 fails the non-zero length check below and forces a
                // download.
                final String currentVersion = (String) SharedPrefs.get(context, "net_verson_name", "");
                final int currentLength = (int) SharedPrefs.get(context, "apk_size", 0);
                if (currentVersion.equals(version)) {
                    File updateFile = new File(Environment.getExternalStorageDirectory() + "/yyzs/");
                    //检查指定路径下是否存在新版本文件
                    File apkFile = new File(updateFile, "updata.apk");
                    // The cached file is reused only if its length equals the stored apk_size and
                    // is non-zero, and it has this app's package name and certificates; a stored
                    // size of 5120 with a 4096-byte file falls through to downloadApk.
                    if (apkFile.exists() && (apkFile.length() == currentLength && apkFile.length() != 0)
                            && isSignedLikeThisApp(context, apkFile)) {
                        ApkUpdater.installApk(apkFile, activity);
                        return;
                    }
                }
                downloadApk(url, version);
            }
        });
        // When the server marks the update as constrained, no negative button is added, and since
        // the dialog is not cancelable, the only way out is to update.
        if (!isSallerConstraint) {
            builder.setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.create().show();
    }

    /**
     * Returns true only if the archive parses, has at least one signature, declares this app's
     * package name, and its signature array equals the installed one element by element in the
     * same order.
     */
    private static boolean isSignedLikeThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void downloadApk(final String url, final String version) {
        final Context context = activity;
        /**
         * 显示下载对话框
         **/
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Renders the dialog's progress and max values as whole numbers with a kb suffix.
        progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs off the UI thread; a null result is handled like a thrown exception,
                    // with the dialog dismissed and message 1 sent.
                    File apkFile = ApkUpdater.downloadApk(url, progressDialog);
                    if (apkFile == null) {
                        progressDialog.dismiss();
                        handler.sendEmptyMessage(1);
                    } else {
                        // The version is recorded before installing, so a later confirm for the
                        // same version checks the cached file first.
                        SharedPrefs.put(context, "net_verson_name", version);
                        // Waits three seconds (3 * 1000 ms) before starting the install.
                        sleep(3 * 1000);
                        ApkUpdater.installApk(apkFile, activity);
                        progressDialog.dismiss(); // 结束掉进度条对话框
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Maps message 1 to the download-failure toast; any other what value is ignored.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.show(activity, "apk,下载失败,请检查网络");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onReady() {
        // This activity is the single listener for these views; onClick dispatches by view id.
        setLeftClickListener(this);
        findViewById(R.id.view_modify_pwd).setOnClickListener(this);
        findViewById(R.id.view_about_version).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.rl_check_verson).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_modify_pwd://修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.view_about_version://关于
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.rl_check_verson://检查更新
                checkUpdate();
                break;
            case R.id.btn_logout:
                //发送退出登录的广播
                activity.sendBroadcast(new Intent("com.peldetro.electrombile.customer.message.to_exit"));
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts login in a fresh task and clears the existing
                // back stack, so Back cannot return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The stored session code is blanked, then this screen finishes.
                SharedPrefs.put(activity, "sessionCode", "");
                finish();
                break;
            default:
                break;
        }
    }
}
