/*
 * Runs the photo flow: init picks the images directory, takePhoto asks the camera to write a new
 * timestamped file and records its path in imagePath, and pickPhoto opens the gallery, with the
 * calling activity handling both results. decodeFile, scaleBitmap and compressImage then load the
 * image, shrink it for preview and recompress it in place.
 */
package com.peldetro.electrombile.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.peldetro.electrombile.merchant.utils.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、从相册选图、图片解码与压缩
 * 拍照结果由requestCode 2返回，照片保存在imagePath；相册选图由requestCode 1004返回
 */
public class ImageUtils {
    /**
     * 拍照时照片的保存路径
     */
    public static String imagePath = "";
    private static File imageDir;

    /**
     * 准备保存照片的目录
     */
    public static void init(Context context) {
        imagePath = "";
        // Falls back to internal storage when getExternalFilesDir returns null because external
        // storage is unavailable.
        imageDir = context.getExternalFilesDir("images");
        if (imageDir == null) {
            imageDir = new File(context.getFilesDir(), "images");
        }
        imageDir.mkdirs();
    }

    public static void takePhoto(Activity activity) {
        if (imageDir == null) {
            // Initialises lazily so takePhoto works even if init was never called.
            init(activity);
        }
        File file = new File(imageDir, System.currentTimeMillis() + ".jpg");
        // Set before starting the camera so the result handler can find the file; a later
        // takePhoto replaces it.
        imagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 2);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1004);
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 缩小到最长边不超过480像素，用于预览
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= 480) {
            return bitmap;
        }
        // E.g. 1000x600 gives scale 0.48 and 480x288, keeping the aspect ratio.
        float scale = 480f / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * 以JPEG格式按给定质量重新压缩，覆盖原文件
     */
    public static void compressImage(String path, int quality) {
        // The whole image is decoded before the stream opens, because opening the FileOutputStream
        // empties the file.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            LogUtils.logError(String.valueOf(e));
        }
    }
}
