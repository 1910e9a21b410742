/*
 * Lets the user pick a year and month, plus a day unless the mode is MODE_MONTH, using
 * NumberPickers preset to today and a year range from ten years back to one year ahead. Pressing
 * the button formats the values, clamps the day to the chosen month's length, closes the dialog
 * and hands the text to the listener, which must not be null.
 */
package com.peldetro.electrombile.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，默认为今天
 * 模式MODE_MONTH(4)选择年月，返回yyyy-MM；其他模式（如2）选择年月日，返回yyyy-MM-dd
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    public static final int MODE_MONTH = 4;

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    private String title;
    /**
     * Only MODE_MONTH is tested; any other value shows the day picker.
     */
    private int mode;
    private DateSelectListener listener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    /**
     * Stays null in MODE_MONTH, and onClick uses that null to decide whether to append a day.
     */
    private NumberPicker dayPicker;

    public DatePickerDialog(Context context, String title, int mode, DateSelectListener listener) {
        super(context);
        this.title = title;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);

        LinearLayout pickers = new LinearLayout(getContext());
        yearPicker = picker(pickers, today.get(Calendar.YEAR) - 10, today.get(Calendar.YEAR) + 1, today.get(Calendar.YEAR));
        // Calendar months start at 0, so one is added to show 1 to 12.
        monthPicker = picker(pickers, 1, 12, today.get(Calendar.MONTH) + 1);
        if (mode != MODE_MONTH) {
            dayPicker = picker(pickers, 1, 31, today.get(Calendar.DAY_OF_MONTH));
        }
        layout.addView(pickers);

        Button okButton = new Button(getContext());
        okButton.setText("确定");
        okButton.setOnClickListener(this);
        layout.addView(okButton);
        setContentView(layout);
    }

    /**
     * Creates a picker with an inclusive range and starting value and appends it to parent, so the
     * call order fixes the left-to-right order of year, month and day.
     */
    private NumberPicker picker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker);
        return picker;
    }

    @Override
    public void onClick(View v) {
        String date = String.format(Locale.CHINA, "%04d-%02d", yearPicker.getValue(), monthPicker.getValue());
        if (dayPicker != null) {
            Calendar month = Calendar.getInstance();
            // Day 1 is set so the calendar cannot roll into the next month when today's day
            // exceeds the chosen month's length; the picker is 1-based, hence the minus one.
            month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            // Clamps a day the month lacks: 31 in April gives 30, and in February of a non-leap
            // year gives 28.
            int day = Math.min(dayPicker.getValue(), month.getActualMaximum(Calendar.DAY_OF_MONTH));
            date += String.format(Locale.CHINA, "-%02d", day);
        }
        dismiss();
        listener.onDateSelected(date);
    }
}
