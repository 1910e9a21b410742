/*
 * Keeps at most one loading dialog tracked through the static dialog field: create closes the
 * previous one before building a non-cancellable ProgressDialog that the caller must show, and
 * dismiss closes whichever was created last. Instances only show their own dialog.
 */
package com.peldetro.electrombile.merchant.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只有一个
 */
public class LoadingDialog {
    /**
     * The most recently created dialog; dismiss clears it even when it was not showing.
     */
    private static Dialog dialog;
    private final Dialog progressDialog;

    private LoadingDialog(Dialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void show() {
        progressDialog.show();
    }

    /**
     * 创建加载对话框（由调用者show）
     *
     * @param context 上下文
     * @param message 显示的文字
     */
    public static LoadingDialog create(Context context, String message) {
        dismiss();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        dialog = progressDialog;
        return new LoadingDialog(progressDialog);
    }

    /**
     * 关闭当前的加载对话框
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // 所在页面已关闭
            }
        }
        dialog = null;
    }
}
