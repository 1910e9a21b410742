/*
 * Disables the given button and shows the remaining seconds on each tick, then restores its
 * original label and re-enables it when the countdown ends; the caller still has to call start().
 */
package com.peldetro.electrombile.merchant.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点击并显示剩余秒数
 */
public class CaptchaCountDownTimer extends CountDownTimer {
    private Button button;
    private CharSequence text;

    public CaptchaCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows 59 seconds.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        cancel();
        button.setEnabled(true);
        button.setText(text);
    }
}
