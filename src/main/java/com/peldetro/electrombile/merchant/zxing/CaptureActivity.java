/*
 * Scans barcodes and QR codes from the camera preview and returns the first decoded text to the
 * caller. onResume opens the camera and onPause releases it. The surface callbacks only record or
 * clear the holder. startPreview attaches the display only when a holder exists, so the preview is
 * wired by whichever of onResume and surfaceCreated runs second. Each preview frame reaches
 * onPreviewFrame, which makes one decode attempt and finishes the screen on success.
 */
package com.peldetro.electrombile.merchant.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;

import java.io.IOException;

/**
 * 扫码：解码相机预览帧中的条码/二维码，以RESULT_OK和String extra "result"返回其内容
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * One reader serves every frame, and it is reset after each attempt so no decoding state
     * carries over to the next frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If the camera cannot be opened, the screen closes without setting a result, so the
            // caller receives RESULT_CANCELED.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.logError("无法打开相机 : " + e);
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // The field is cleared so that a later surfaceCreated does not start the preview on a
            // released camera.
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // Without a holder the preview still starts, but with no display attached;
            // surfaceCreated calls this method again once the holder arrives.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            LogUtils.logError("相机预览失败 : " + e);
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /**
     * 预览帧为NV21格式，前width*height个字节即亮度平面
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop window starts at (0,0) and spans the full preview size, so the whole frame is
        // searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // 这一帧里没有条码，继续扫描
        } finally {
            // The reset sits in finally so that it runs after both a hit and a miss.
            reader.reset();
        }
    }
}
