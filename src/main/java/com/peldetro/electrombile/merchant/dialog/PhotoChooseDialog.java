/*
 * Offers two buttons, take a photo or choose one from the gallery. A click closes the dialog and
 * then calls the matching method on the listener passed to the constructor, which must not be
 * null.
 */
package com.peldetro.electrombile.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择图片来源：拍照或从相册选取
 */
public class PhotoChooseDialog extends Dialog implements View.OnClickListener {

    public interface PhotoChooseListener {
        void onTakePhoto();

        void onPickPhoto();
    }

    private PhotoChooseListener listener;
    /**
     * Only the take-photo button is kept, since onClick compares against it and treats every other
     * click as the gallery choice.
     */
    private Button takePhotoButton;

    public PhotoChooseDialog(Context context, PhotoChooseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        takePhotoButton = new Button(getContext());
        takePhotoButton.setText("拍照");
        takePhotoButton.setOnClickListener(this);
        layout.addView(takePhotoButton);
        Button pickButton = new Button(getContext());
        pickButton.setText("从相册选取");
        pickButton.setOnClickListener(this);
        layout.addView(pickButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Closing before the callback means a camera or gallery screen started by the listener is
        // not left under this dialog.
        dismiss();
        if (v == takePhotoButton) {
            listener.onTakePhoto();
        } else {
            listener.onPickPhoto();
        }
    }
}
