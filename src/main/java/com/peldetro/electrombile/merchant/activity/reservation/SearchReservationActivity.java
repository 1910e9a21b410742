/*
 * Lets the user edit reservation search criteria. It reads a ReservationSearch passed under the
 * extra key "date" and shows its name, phone, card id and time range in the form. On submit it
 * writes the form back into that same object and returns it as the result under the same key. The
 * two time labels open date pickers that are built once and reused. Their callbacks check the
 * picked day against the current time and the other end of the range before updating the label.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.DatePickerDialog;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ReservationSearch;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchReservationActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_cardId)
    EditText mEdtCardId;
    @BindView(R.id.tv_end_time)
    TextView mTv_end_time;
    @BindView(R.id.tv_begin_time)
    TextView mTv_begin_time;
    /**
     * Day-only pattern, so a parsed date is midnight of that day in the device's time zone; both
     * dialog callbacks compare these midnights.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    ReservationSearch reservationSearch;

    @Override
    public void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.activity_search_reservation);

        setStatusBarColor(R.color.color_actionbar);

        initActionBar();

        setLeftClickListener(this);

        ButterKnife.bind(this);
        reservationSearch = new ReservationSearch();
        // The object from the caller replaces the fresh one; the form edits go into it and it is
        // what submit sends back.
        reservationSearch = (ReservationSearch) getIntent().getExtras().getSerializable("date");
        mEdtName.setText(reservationSearch.getName());
        mEdtPhone.setText(reservationSearch.getPhone());
        mEdtCardId.setText(reservationSearch.getCardId());
        mTv_begin_time.setText(reservationSearch.getBeiginTime());
        mTv_end_time.setText(reservationSearch.getEndTime());
    }

    DatePickerDialog beginDialog;
    DatePickerDialog endDialog;

    /**
     * Clicks on any of the five ids arrive here through the binder, and super.onClick runs first
     * for every one of them.
     */
    @OnClick({R.id.btn_submit, R.id.tv_begin_time, R.id.tv_end_time, R.id.ll_start_time, R.id.ll_end_time})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                reservationSearch.setName(mEdtName.getText().toString());
                reservationSearch.setPhone(mEdtPhone.getText().toString());
                reservationSearch.setCardId(mEdtCardId.getText().toString());
                reservationSearch.setBeiginTime(mTv_begin_time.getText().toString());
                reservationSearch.setEndTime(mTv_end_time.getText().toString());
                // The edited values go back under the same "date" key they came in with, so the
                // caller reads the result the same way it wrote the request.
                setResult(Activity.RESULT_OK, new Intent().putExtra("date", reservationSearch));
                finish();
                break;
            case R.id.tv_begin_time:
            case R.id.ll_start_time:
                // The dialog and its listener are built on the first click only and then reused,
                // and the listener reads the current end label each time a day is picked.
                if (beginDialog == null) {
                    beginDialog = new DatePickerDialog(activity, "开始时间", 2, new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date beginDate = dateFormat.parse(date);
                                // The difference is in whole seconds, truncated toward zero.
                                // Picking today gives midnight today, which is at or before now,
                                // so diff ≤ 0 and the day is accepted. Picking tomorrow gives a
                                // positive diff and is rejected.
                                long diff = (beginDate.getTime() - System.currentTimeMillis()) / 1000;
                                if (diff > 0) {
                                    ToastUtils.show(activity, "开始时间必须小于当前时间");
                                    return;
                                }
                                // If the end label does not parse, for example while it is empty,
                                // the catch below prints the error and the picked day is still
                                // shown.
                                Date endDate = dateFormat.parse(mTv_end_time.getText().toString());
                                // Equal days give 0 and pass; only an end day earlier than the
                                // begin day is rejected.
                                diff = (endDate.getTime() - beginDate.getTime()) / 1000;
                                if (diff < 0) {
                                    ToastUtils.show(activity, "开始时间必须小于结束时间");
                                    return;
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mTv_begin_time.setText(date);
                        }
                    });
                    beginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                beginDialog.show();
                break;
            case R.id.tv_end_time:
            case R.id.ll_end_time:
                if (endDialog == null) {
                    endDialog = new DatePickerDialog(activity, "结束时间", 2, new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                // The picked end day is compared only with the begin label, not
                                // with the current time. A begin label that does not parse skips
                                // the check, and the day is still set.
                                Date beginDate = dateFormat.parse(mTv_begin_time.getText().toString());
                                Date endDate = dateFormat.parse(date);

                                long diff = (endDate.getTime() - beginDate.getTime()) / 1000;
                                if (diff < 0) {
                                    ToastUtils.show(activity, "结束时间必须大于结束时间");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            mTv_end_time.setText(date);
                        }
                    });
                    endDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                endDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
