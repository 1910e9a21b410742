/*
 * Shows a titled prompt with a message and cancel and confirm buttons, building the layout in code
 * in onCreate. The caller passes the message, may register a ConfirmDialogListener, then shows the
 * dialog. A button click closes the dialog first and then reports the choice. Closing it any other
 * way, such as with the back key, does not reach the listener.
 */
package com.peldetro.electrombile.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：显示提示信息和确定、取消按钮
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private String message;
    private ConfirmDialogListener listener;
    private Button confirmButton;

    public ConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setOnDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提示");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels by screen density and truncated; at density 2.0 this gives
        // 32px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancelButton = new Button(getContext());
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        // Kept in a field because onClick tells the two buttons apart by comparing against it.
        confirmButton = new Button(getContext());
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton);
        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener can open another dialog or finish the
        // page with this one already gone; with no listener a click only closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else {
            // Any click not on the confirm button, which here can only be the cancel button, is
            // reported as cancel.
            listener.onCancel();
        }
    }
}
