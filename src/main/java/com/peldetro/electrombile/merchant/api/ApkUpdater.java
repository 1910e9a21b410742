package com.peldetro.electrombile.merchant.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {

    /**
     * @param url     path of the apk on the server, starting with a slash
     * @param pDialog dialog that shows the download progress
     * @return the downloaded file, or null when the SD card is not mounted
     */
    public static File downloadApk(String url, ProgressDialog pDialog) throws IOException {
        //获取SD卡的状态
        String sd = Environment.getExternalStorageState();
        if (sd.equals(Environment.MEDIA_MOUNTED)) {//SD卡已准备
            //获取下载文件的URL
            URL servicesUrl = new URL(System.getProperty("seller.apk", "http://203.0.113.1:7082/") + url.substring(1, url.length()));
            //连接网络
            HttpURLConnection conn = (HttpURLConnection) servicesUrl.openConnection();
            //设置请求时间
            conn.setConnectTimeout(5000);
            //设置数据进度对话框的最大值
            pDialog.setMax(conn.getContentLength());
            //获得流
            InputStream is = conn.getInputStream();
            //获取SD卡的目录
            File pathPakage = new File(Environment.getExternalStorageDirectory() + "");
            if (!pathPakage.exists()) {
                pathPakage.mkdir();
            }
            //设置要下载的文件名及其路径
            File file = new File(pathPakage, "updata.apk");
            //获得文件输出流
            FileOutputStream fos = new FileOutputStream(file);
            //获得BufferedInputStream，它用于为另一个输入流提供缓冲功能
            BufferedInputStream bis = new BufferedInputStream(is);
            //定义缓冲区的大小
            byte[] buffer = new byte[1024];
            int one;
            //已经接受的数据量
            int down = 0;
            try {
                //读取数据
                while ((one = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, one);
                    down += one;
                    //更新进度条
                    pDialog.setProgress(down);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        }
        return null;
    }

    /**
     * @param file    apk file
     * @param context context used to start the installer
     */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
