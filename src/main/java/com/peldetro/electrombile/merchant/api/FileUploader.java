/*
 * Sends one file as a multipart/form-data POST to the image host's upload endpoint on a new
 * thread, then parses the JSON reply. A returnCode of 000000 gives the path under pathKey inside
 * data. Any other code gives returnMsg, and any exception gives its text; both report false. The
 * callback runs on the worker thread, so UI work must be posted to the main thread.
 */
package com.peldetro.electrombile.merchant.api;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片到文件服务器（multipart/form-data），在后台线程中回调
 */
public class FileUploader {

    public interface UploadCallback {
        /**
         * @param result  成功时为文件在服务器上的相对路径，失败时为错误信息
         * @param success 是否上传成功
         */
        void onResult(String result, boolean success);
    }

    /**
     * @param file      要上传的文件
     * @param fieldName 表单中文件字段的名称
     * @param pathKey   返回数据中文件路径的字段名
     * @param callback  上传结果回调（非主线程）
     */
    public static void upload(final File file, final String fieldName, final String pathKey,
                              final UploadCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The boundary separates the parts. The current time in milliseconds makes it
                    // differ between uploads.
                    String boundary = "----" + System.currentTimeMillis();
                    HttpURLConnection conn = (HttpURLConnection) new URL(SellerApi.imageHost() + "upload").openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = conn.getOutputStream();
                    // The part header is the boundary line, a Content-Disposition with the form
                    // field name and file name, a generic binary type, and the blank line after
                    // which the file bytes begin.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    copy(new FileInputStream(file), out);
                    // The final boundary ends with two extra dashes, which closes the multipart
                    // body.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();

                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // Status 400 and above is read from the error stream, so an error body is
                    // still parsed for its returnMsg.
                    copy(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream(), body);
                    JSONObject reply = new JSONObject(body.toString("UTF-8"));
                    if ("000000".equals(reply.optString("returnCode"))) {
                        // A missing data object or key throws here and is reported through the
                        // catch as a failure.
                        callback.onResult(reply.getJSONObject("data").getString(pathKey), true);
                    } else {
                        callback.onResult(reply.optString("returnMsg"), false);
                    }
                } catch (Exception e) {
                    callback.onResult(String.valueOf(e), false);
                }
            }
        }.start();
    }

    /**
     * Closes only the input. The output stays open because upload still writes the trailer after
     * the file bytes.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
