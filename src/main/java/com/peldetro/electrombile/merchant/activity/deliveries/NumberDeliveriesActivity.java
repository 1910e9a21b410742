/*
 * Lets the merchant pick a quantity of cards or digcards from a price list the server sends, then
 * returns the amount, deposit and equipment price to the caller through setResult. The init_type
 * extra chooses which list loads. The load handler adds an empty bean as the last row, and the
 * adapter shows that row as a custom quantity with an editable number and +/- buttons. Selection
 * lives in checkedMap, keyed by row position as a string. A row click clears every flag, marks its
 * own row, recomputes amount and deposit, and redraws the list. updateAmount keeps amount, deposit
 * and the note text in step.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.EquipmentApply;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NumberDeliveriesActivity extends BaseActivity {

    TextView priceView;
    ListView listView;
    /**
     * amount is the quantity currently chosen. deposit is its deposit total kept as text, and both
     * are what the submit button returns.
     */
    int amount = 0;
    String deposit = "";
    Button submitButton;
    private List<EquipmentApply.PriceListBean> priceList = new ArrayList<>();
    EquipmentApply equipmentApply;
    /**
     * Maps a row position, written as a string, to whether that row is selected. After any row
     * click exactly one entry is true. Row 0 starts selected.
     */
    HashMap<String, Boolean> checkedMap = new HashMap<>();
    private String unit = "";
    @BindView(R.id.tv_Note)
    TextView mTv_Note;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_number_deliveries);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        listView = (ListView) findViewById(R.id.lv_number_deliveries);
        priceView = (TextView) findViewById(R.id.tv_price);
        equipmentApply = new EquipmentApply();
        // Preselects the first row before the price list has loaded, so the first row to be drawn
        // shows as checked.
        checkedMap.put("0", true);
        listView.setAdapter(adapter);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In digcard mode, submitting with no positive amount is blocked and only a toast
                // is shown. In card mode a zero amount is still returned.
                if (amount <= 0 && isDigcard) {
                    ToastUtils.show(activity, "");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("amount", amount).putExtra("deposit", deposit
                            ).putExtra("equipmentPrice", equipmentApply.getEquipmentPrice()));
                    finish();
                }

            }
        });
        // The launching intent must carry an init_type extra. A switch on a null string throws
        // NullPointerException, and an unknown value loads nothing.
        switch (getIntent().getExtras().getString("init_type")) {
            case "init_card":
                actionBar.setTitle("");
                unit = "";
                isDigcard = false;
                loadCardPrices();
                break;
            case "init_digcard":
                actionBar.setTitle("");
                unit = "";
                isDigcard = true;
                loadDigcardPrices();
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run when the object is built, before initContent, so the default true
     * applies until an init type overrides it.
     */
    boolean isDigcard = true;
    /**
     * Created with the activity so that the setAdapter call in initContent receives a ready
     * instance even while priceList is still empty.
     */
    DeliveriesAdapter adapter = new DeliveriesAdapter();

    public class DeliveriesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return priceList.size();
        }

        @Override
        public Object getItem(int position) {
            return priceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_deliveries,
                        null);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);

                viewHolder.addButton = (TextView) convertView.findViewById(R.id.btn_add);
                viewHolder.subButton = (TextView) convertView.findViewById(R.id.btn_subbt);
                viewHolder.numberEdit = (EditText) convertView.findViewById(R.id.edt_number);
                viewHolder.amountLayout = (LinearLayout) convertView.findViewById(R.id.ll_amount);
                viewHolder.bindListeners();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The radio button is looked up on every call so that the holder always points at this
            // row's own button.
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);
            viewHolder.radioButton = radioButton;
            final EquipmentApply.PriceListBean priceBean = priceList.get(position);
            viewHolder.priceView.setText(priceBean.getPrice() + "");
            radioButton.setText(priceBean.getAmount() + unit);
            // Preset rows carry a price and hide the quantity editor. The appended bean has no
            // price, so it shows the editor and blanks its price and label.
            if (!TextUtils.isEmpty(priceBean.getPrice())) {
                viewHolder.amountLayout.setVisibility(View.GONE);
            } else {
                viewHolder.amountLayout.setVisibility(View.VISIBLE);
                viewHolder.priceView.setText("");
                radioButton.setText("");
            }

            // Each call builds a new listener that captures this row's position and bean, so a
            // recycled view always acts for the row it is now showing.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != priceList.size() - 1) {
                        amount = priceBean.getAmount();
                        updateAmount(amount);
                    } else {
                        // "".endsWith(text) is true only when text is empty, so an empty field
                        // counts as 0. Text that is not a number makes Integer.valueOf throw
                        // NumberFormatException.
                        amount = Integer.valueOf("".endsWith(viewHolder.numberEdit.getText().toString()) ? "0" : viewHolder.numberEdit.getText().toString());
                        updateAmount(amount);
                    }
                    // Clears every flag before setting this row's flag, which keeps the selection
                    // to a single row.
                    for (String key : checkedMap.keySet()) {
                        checkedMap.put(key, false);
                    }
                    checkedMap.put(String.valueOf(position), true);
                    if (position == priceList.size() - 1) {
                        // For the custom row the deposit is the per-unit deposit times the amount.
                        // For example, a deposit of 50 and an amount of 3 shows 150.
                        priceView.setText(equipmentApply.getDeposit() * amount + "");
                        deposit = equipmentApply.getDeposit() * amount + "";
                    } else {
                        priceView.setText(priceBean.getPrice() + "");
                        // For preset rows the row's price string replaces the deposit that
                        // updateAmount computed just before.
                        deposit = priceBean.getPrice();
                    }
                    // Redrawing is what moves the checked state. getView reads checkedMap again
                    // for every visible row.
                    DeliveriesAdapter.this.notifyDataSetChanged();
                }
            };


            viewHolder.radioButton.setOnClickListener(onClickListener);
            convertView.setOnClickListener(onClickListener);
            boolean checked;
            // The null check avoids unboxing a missing entry. A row seen for the first time gets
            // an explicit false stored.
            if (checkedMap.get(String.valueOf(position)) != null && checkedMap.get(String.valueOf(position))) {
                checked = true;
            } else {
                checkedMap.put(String.valueOf(position), false);
                checked = false;
            }
            viewHolder.radioButton.setChecked(checked);
            return convertView;
        }

        class ViewHolder {
            EditText numberEdit;
            TextView subButton;
            TextView addButton;
            TextView priceView;
            RadioButton radioButton;
            LinearLayout amountLayout;

            /**
             * customAmount is a one-element array so that the anonymous listeners can change a
             * shared counter. It is seeded from the edit box's starting text, and parseInt throws
             * if that text is not a number.
             */
            public void bindListeners() {
                final int[] customAmount = {Integer.parseInt(numberEdit.getText().toString())};
                subButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The +/- buttons act only while the last row, the custom one, is
                        // selected. That row is found as priceList.size() - 1.
                        int position = priceList.size() - 1;
                        if (checkedMap.get(String.valueOf(position)) == null || !checkedMap.get(String.valueOf(position))) {
                            ToastUtils.show(activity, "请选择自定义数量");
                        } else {

                            // Decrementing below zero is undone, so the counter never drops under
                            // 0.
                            if (--customAmount[0] < 0) {
                                customAmount[0]++;
                                Toast.makeText(NumberDeliveriesActivity.this, "请输入一个大于0的数字", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                // Setting the text fires afterTextChanged, which updates amount,
                                // deposit and the shown price.
                                numberEdit.setText(customAmount[0] + "");
                            }
                        }
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = priceList.size() - 1;
                        if (checkedMap.get(String.valueOf(position)) == null || !checkedMap.get(String.valueOf(position))) {
                            ToastUtils.show(activity, "请选择自定义数量");
                        } else {
                            // ++ becomes negative only when it overflows past Integer.MAX_VALUE,
                            // and that step is then undone.
                            if (++customAmount[0] < 0) {
                                customAmount[0]--;
                                Toast.makeText(NumberDeliveriesActivity.this, "请输入一个大于0的数字", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                numberEdit.setText(customAmount[0] + "");
                            }
                        }
                    }
                });
                numberEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typed text is applied only while the custom row is selected. Otherwise a
                        // toast asks for the custom quantity to be chosen.
                        int position = priceList.size() - 1;
                        if (checkedMap.get(String.valueOf(position)) == null || !checkedMap.get(String.valueOf
                                (position))) {
                            ToastUtils.show(activity, "请选择自定义数量");
                        } else {
                            LogUtils.log("" + s);
                            String string = s.toString();
                            amount = Integer.valueOf("".endsWith(s.toString()) ? "0" : s.toString());
                            updateAmount(amount);
                            if (string != null && !string.equals("")) {
                                int parseInt = Integer.parseInt(string);

                                if (parseInt < 0) {
                                    Toast.makeText(NumberDeliveriesActivity.this, "请输入一个大于0的数字", Toast
                                            .LENGTH_SHORT).show();
                                } else {
                                    // Keeps the +/- counter in line with the typed value, so the
                                    // next press starts from that number.
                                    customAmount[0] = parseInt;
                                }
                                priceView.setText(equipmentApply.getDeposit() * amount + "");
                                deposit = equipmentApply.getDeposit() * amount + "";
                            } else {
                                // Cleared text resets deposit to "0" and writes "0" back. That
                                // write runs this watcher again, taking the non-empty branch with
                                // 0.
                                priceView.setText("");
                                deposit = "0";
                                numberEdit.setText("0");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a loading dialog and requests card prices. Both the error and success paths dismiss
     * the dialog.
     */
    private void loadCardPrices() {
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(activity).initCard(activity, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String api, String message, Context context) {
                super.handleError(error, api, message, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String api, String message, ResponseBean result) {
                Gson gson = new Gson();
                // Converts the loosely typed response data into an EquipmentApply by writing it
                // out to JSON and reading it back into that class.
                equipmentApply = gson.fromJson(gson.toJson(result.getData()), EquipmentApply.class);
                priceList = equipmentApply.getPriceList();
                // 末项用于自定义数量
                priceList.add(new EquipmentApply.PriceListBean());
                adapter.notifyDataSetChanged();
                // A card price, when present, replaces the equipment price that updateAmount uses
                // for the note total.
                if (!TextUtils.isEmpty(equipmentApply.getCardPrice())) {
                    equipmentApply.setEquipmentPrice(equipmentApply.getCardPrice());
                }
                // Shows row 0's price and selects it. If the server list is empty, row 0 is the
                // blank custom row.
                priceView.setText(priceList.get(0).getPrice() + "");
                checkedMap.put("0", true);
                updateAmount(priceList.get(0).getAmount());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Works like loadCardPrices but for digcards, with no card-price override of the equipment
     * price.
     */
    private void loadDigcardPrices() {
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(activity).initDigcard(activity, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String api, String message, Context context) {
                super.handleError(error, api, message, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String api, String message, ResponseBean result) {
                Gson gson = new Gson();
                equipmentApply = gson.fromJson(gson.toJson(result.getData()), EquipmentApply.class);
                priceList = equipmentApply.getPriceList();
                // 末项用于自定义数量
                priceList.add(new EquipmentApply.PriceListBean());
                adapter.notifyDataSetChanged();
                priceView.setText(priceList.get(0).getPrice() + "");
                checkedMap.put("0", true);
                updateAmount(priceList.get(0).getAmount());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sets deposit to amount times the per-unit deposit, and sets the note to amount times the
     * equipment price parsed as a Double. For example, amount 2 and a price of "300" gives 600.0.
     * A price that is not a number makes new Double throw.
     */
    public void updateAmount(int amount) {
        deposit = amount * equipmentApply.getDeposit() + "";
        mTv_Note.setText("注;当前金额仅为押金 总金额为:¥" + amount * new Double(equipmentApply.getEquipmentPrice()));
        this.amount = amount;
    }

}
