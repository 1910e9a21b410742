/*
 * Shows one equipment delivery application, fetched by the id in the "APPLY_ID" intent extra, and
 * lets the merchant delete it, pay for it or confirm receipt. initContent binds the views, builds
 * two lists with adapters and then calls loadDetail. The success callback of loadDetail parses the
 * response into applyDetail, fills the text views, refills both lists in place and shows action
 * buttons according to applyStatus. The adapters read the same list objects that the callback
 * clears and refills, so these lists must exist before loading and must never be reassigned.
 * deleteApply, confirmReceipt and the pay action read applyDetail, so they rely on a completed
 * load.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.EquipmentApplyDetail;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DeliveryOrderDetailActivity extends BaseActivity {
    /**
     * Filled from getCardIdList and shown in mNsg_plate; cardList below is filled from
     * getDigcardIdList and shown in mNsg_card.
     */
    List<EquipmentApplyDetail.ListBean> plateList;
    List<EquipmentApplyDetail.ListBean> cardList;
    @BindView(R.id.nsg_plate)
    com.peldetro.electrombile.merchant.widget.NoScrollGridView mNsg_plate;
    @BindView(R.id.nsg_card)
    com.peldetro.electrombile.merchant.widget.NoScrollGridView mNsg_card;
    @BindView(R.id.tv_sellerPhone)
    TextView mTv_sellerPhone;
    @BindView(R.id.tv_address)
    TextView mTv_address;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_orderNo)
    TextView mTv_orderNo;
    @BindView(R.id.tv_detail)
    TextView mTv_detail;
    @BindView(R.id.tv_applyStatus)
    TextView mTv_applyStatus;
    @BindView(R.id.tv_deleteOrder)
    TextView mTv_deleteOrder;
    @BindView(R.id.tv_pay_immediately)
    TextView mTv_pay_immediately;
    /**
     * Each adapter wraps one of the two lists by reference, so notifyDataSetChanged is enough
     * after the lists change.
     */
    EquipmentAdapter plateAdapter;
    EquipmentAdapter cardAdapter;
    /**
     * Stays null until the success callback of loadDetail assigns it.
     */
    EquipmentApplyDetail applyDetail;
    @BindView(R.id.tv_amount)
    TextView mTv_amount;
    @BindView(R.id.tv_cardAmount)
    TextView mTv_cardAmount;
    @BindView(R.id.iv_digcardList)
    ImageView mIv_digcardList;
    @BindView(R.id.iv_cardList)
    ImageView mIv_cardList;
    @BindView(R.id.view_nsg_plate_top)
    View mView_nsg_plate_top;
    @BindView(R.id.view_nsg_carde_top)
    View mView_nsg_carde_top;
    @BindView(R.id.view_cardAmount_top)
    View mView_cardAmount_top;
    @BindView(R.id.line_cardAmount_top)
    View mLine_cardAmount_top;


    /**
     * A null or empty id closes the screen without sending a request. Otherwise a loading dialog
     * is shown, and either callback dismisses it.
     */
    private void loadDetail(String applyId) {
        if (TextUtils.isEmpty(applyId)) {
            finish();
        } else {
            LoadingDialog.create(this,"").show();
            SellerApi.getInstance(activity).getEquipmentApply(activity, applyId, new RequestErrorHandler() {
                @Override
                public void handleResult(String tag, String url, ResponseBean response) {
                    Gson gson = new Gson();
                    // The response data is serialized back to JSON and parsed again, which turns
                    // its untyped structure into an EquipmentApplyDetail bean.
                    applyDetail = gson.fromJson(gson.toJson(response.getData()), EquipmentApplyDetail.class);
                    mTv_sellerPhone.setText(applyDetail.getTelephone());
                    mTv_address.setText("收货地址:" + applyDetail.getAddress());
                    mTv_name.setText("收货人:" + applyDetail.getContacts());
                    // Both counts arrive as strings and are summed; for example "3" and "2" give
                    // 5. A null or non-numeric count throws NumberFormatException inside the
                    // callback.
                    int amount = Integer.valueOf(applyDetail.getCardAmount()) + Integer.valueOf(applyDetail.getDigcardAmount());
                    // The deposit sits inside a font tag, so Html.fromHtml styles it apart from
                    // the item count. The &nbsp; entities keep spacing that plain spaces would
                    // collapse in HTML.
                    mTv_detail.setText(Html.fromHtml("共" + amount + "件商品" + " 合计" + "  &nbsp;&nbsp;" + String.format("<font  color=\"" + getResources().getColor(R.color.textBlue) + "\"> ¥%s", applyDetail.getDeposit())));
                    // A null or empty list still clears stale entries and hides the toggle icon,
                    // because nothing can be expanded.
                    if (applyDetail.getCardIdList() == null || applyDetail.getCardIdList().size() == 0) {
                        plateList.clear();
                        mTv_amount.setText(applyDetail.getDigcardAmount() + "个电子车牌");
                        mIv_digcardList.setVisibility(View.GONE);
                    } else {
                        mIv_digcardList.setVisibility(View.VISIBLE);
                        plateList.clear();
                        plateList.addAll(applyDetail.getCardIdList());
                    }
                    // The plate grid's divider starts hidden and is shown again only when the
                    // second list has entries.
                    mView_nsg_plate_top.setVisibility(View.GONE);
                    if (applyDetail.getDigcardIdList() == null || applyDetail.getDigcardIdList().size() == 0) {
                        cardList.clear();
                        mView_cardAmount_top.setVisibility(View.GONE);
                        mLine_cardAmount_top.setVisibility(View.GONE);
                        mIv_cardList.setVisibility(View.GONE);
                        mView_nsg_carde_top.setVisibility(View.GONE);
                    } else {
                        mView_nsg_plate_top.setVisibility(View.VISIBLE);
                        mView_nsg_carde_top.setVisibility(View.VISIBLE);
                        mIv_cardList.setVisibility(View.VISIBLE);
                        cardList.clear();
                        cardList.addAll(applyDetail.getDigcardIdList());
                    }
                    // Both count labels are set here whichever branches ran above.
                    mTv_amount.setText(applyDetail.getDigcardAmount() + "个电子车牌");
                    mTv_cardAmount.setText(applyDetail.getCardAmount() + "个电动车牌");
                    // Notifying after both lists are refilled lets the grids redraw from the new
                    // contents.
                    plateAdapter.notifyDataSetChanged();
                    cardAdapter.notifyDataSetChanged();
                    mTv_orderNo.setText("订单号 : " + applyDetail.getOrderNo());
                    mTv_applyStatus.setText("" + AppUtils.getApplyStatusText(applyDetail.getApplyStatus()));
                    // The status string selects the buttons. "0" and "3" show neither button, and
                    // "1" and "5" show only delete. "2" shows the pay button, and "4" shows the
                    // same button relabelled for confirming receipt. Any other value leaves
                    // visibility as it was.
                    switch (applyDetail.getApplyStatus()) {
                        case "0":
                            mTv_deleteOrder.setVisibility(View.GONE);
                            mTv_pay_immediately.setVisibility(View.GONE);
                            break;
                        case "1":
                            mTv_deleteOrder.setVisibility(View.VISIBLE);
                            mTv_pay_immediately.setVisibility(View.GONE);
                            break;
                        case "2":
                            mTv_deleteOrder.setVisibility(View.GONE);
                            mTv_pay_immediately.setVisibility(View.VISIBLE);
                            mTv_pay_immediately.setText("立即支付");
                            mTv_pay_immediately.setBackgroundResource(R.drawable.bg_text_pay);
                            mTv_pay_immediately.setTextColor(getResources().getColor(R.color.textBlue));
                            mTv_applyStatus.setTextColor(getResources().getColor(R.color.lite_blue));
                            break;
                        case "3":
                            mTv_deleteOrder.setVisibility(View.GONE);
                            mTv_pay_immediately.setVisibility(View.GONE);
                            mTv_applyStatus.setTextColor(getResources().getColor(R.color.textBlue));
                            break;
                        case "4":
                            mTv_deleteOrder.setVisibility(View.GONE);
                            mTv_pay_immediately.setVisibility(View.VISIBLE);
                            mTv_pay_immediately.setText("确认收货");
                            // Tag 1 marks the button as confirm-receipt; onClick compares the
                            // tag's string form with "1" to choose between confirmReceipt and
                            // opening payment.
                            mTv_pay_immediately.setTag(1);
                            mTv_pay_immediately.setBackgroundResource(R.drawable.bg_text_pay2);
                            mTv_pay_immediately.setTextColor(getResources().getColor(R.color.white));
                            mTv_applyStatus.setTextColor(getResources().getColor(R.color.lite_blue));
                            break;
                        case "5":
                            //已收货
                            mTv_deleteOrder.setVisibility(View.VISIBLE);
                            mTv_pay_immediately.setVisibility(View.GONE);
                            mTv_applyStatus.setTextColor(getResources().getColor(R.color.gray));
                            break;

                        default:
                            break;
                    }

                    // The dialog is dismissed only after the whole screen is updated.
                    LoadingDialog.dismiss();
                }

                @Override
                public void handleError(VolleyError error, String tag, String url, Context context) {
                    // The base handler deals with the error first; the dialog must still be
                    // dismissed here or it stays on screen.
                    super.handleError(error, tag, url, context);
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * On success the screen is switched to the received state locally, matching the "5" case of
     * loadDetail, without reloading the detail. The button's tag stays 1, but the button is
     * hidden.
     */
    private void confirmReceipt() {
        LoadingDialog.create(this,"").show();
        SellerApi.getInstance(activity).confirmReceipt(activity, applyDetail.getApplyId(), new RequestErrorHandler() {


            @Override
            public void handleResult(String tag, String url, ResponseBean response) {
                LoadingDialog.dismiss();
                mTv_deleteOrder.setVisibility(View.VISIBLE);
                mTv_pay_immediately.setVisibility(View.GONE);
                mTv_applyStatus.setTextColor(getResources().getColor(R.color.gray));
                mTv_applyStatus.setText("已收货");
            }

            @Override
            public void handleError(VolleyError error, String tag, String url, Context context) {
                super.handleError(error, tag, url, context);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * On success a toast is shown and the screen closes; on error the screen stays open with the
     * base handler's error handling.
     */
    private void deleteApply() {
        LoadingDialog.create(this,"").show();
        SellerApi.getInstance(activity).deleteEquipmentApply(activity, applyDetail.getApplyId(), new RequestErrorHandler() {
            @Override
            public void handleResult(String tag, String url, ResponseBean response) {
                LoadingDialog.dismiss();
                ToastUtils.show(activity, "删除成功");
                finish();
            }

            @Override
            public void handleError(VolleyError error, String tag, String url, Context context) {
                super.handleError(error, tag, url, context);
                LoadingDialog.dismiss();


            }
        });

    }

    @Override
    public void initContent(Bundle SavedState) {
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(R.layout.activity_delivery_order_detail);
        ButterKnife.bind(this);
        //初始化标题栏
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);
        // Lists and adapters are created before loadDetail, whose callback clears these lists and
        // notifies these adapters.
        plateList = new ArrayList<>();
        cardList = new ArrayList<>();
        plateAdapter = new EquipmentAdapter(plateList);
        cardAdapter = new EquipmentAdapter(cardList);
        mNsg_plate.setAdapter(plateAdapter);
        mNsg_card.setAdapter(cardAdapter);
        // A missing extra yields null, which makes loadDetail close the screen.
        loadDetail(getIntent().getStringExtra("APPLY_ID"));
    }

    @Override
    @OnClick({R.id.iv_digcardList, R.id.iv_cardList, R.id.tv_deleteOrder, R.id.tv_pay_immediately})
    public void onClick(View v) {
        // The base class handles each click first, and then the id picks the action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_digcardList:
                // The grid's current visibility decides the direction of the toggle, and the icon
                // and divider follow it, so repeated taps alternate between shown and hidden.
                if (mNsg_plate.getVisibility() == View.GONE) {
                    mNsg_plate.setVisibility(View.VISIBLE);
                    mIv_digcardList.setImageResource(R.mipmap.icon_detail_visible);
                    mView_nsg_plate_top.setVisibility(View.VISIBLE);
                } else {
                    mNsg_plate.setVisibility(View.GONE);
                    mView_nsg_plate_top.setVisibility(View.GONE);
                    mIv_digcardList.setImageResource(R.mipmap.icon_detail_gone);
                }
                break;
            case R.id.iv_cardList:
                if (mNsg_card.getVisibility() == View.GONE) {
                    mNsg_card.setVisibility(View.VISIBLE);
                    mIv_cardList.setImageResource(R.mipmap.icon_detail_visible);
                    mView_nsg_carde_top.setVisibility(View.VISIBLE);
                } else {
                    mNsg_card.setVisibility(View.GONE);
                    mView_nsg_carde_top.setVisibility(View.GONE);
                    mIv_cardList.setImageResource(R.mipmap.icon_detail_gone);
                }
                break;
            case R.id.tv_deleteOrder:
                // Deletion runs only after the positive button; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除该提货信息")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteApply();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.tv_pay_immediately:
                // An untagged button counts as "0" and opens payment; only status "4" sets the tag
                // that leads to confirmReceipt.
                String status = mTv_pay_immediately.getTag() == null ? "0" : mTv_pay_immediately.getTag().toString();
                if ("1".equals(status)) {
                    confirmReceipt();
                } else {
                    // Appending "" passes the apply id as a string whatever type the getter
                    // returns.
                    startActivity(new Intent(activity, DeliveryPayActivity.class).putExtra("OrderDelivery_apply_id", applyDetail.getApplyId() + ""));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Serves one of the shared lists to a grid, reading it live so that getCount always reflects
     * the list's current size.
     */
    class EquipmentAdapter extends BaseAdapter {

        List<EquipmentApplyDetail.ListBean> items;

        public EquipmentAdapter(List<EquipmentApplyDetail.ListBean> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are only valid for the current list contents.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // New rows are inflated once and keep a holder in their tag; recycled rows reuse that
            // holder instead of calling findViewById again.
            if (convertView == null) {
                vh = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_plate, null);
                vh.numberView = (TextView) convertView.findViewById(R.id.tv_Number);
                vh.lineView = convertView.findViewById(R.id.view_line);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden at even positions and shown at odd ones; for example positions
            // 0 and 2 have none, while positions 1 and 3 show it.
            if (position % 2 == 0) {
                vh.lineView.setVisibility(View.GONE);

            } else {
                vh.lineView.setVisibility(View.VISIBLE);
            }
            EquipmentApplyDetail.ListBean platModel = items.get(position);
            // Numbering is one-based, so position 0 reads "1." followed by the plate label and its
            // card id.
            vh.numberView.setText((position + 1) + ".车牌号:" + platModel.getCardId());
            return convertView;
        }

        class ViewHolder {
            TextView numberView;
            View lineView;

        }
    }
}
