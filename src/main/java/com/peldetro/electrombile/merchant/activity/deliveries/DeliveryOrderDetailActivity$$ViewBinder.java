/*
 * Binds the delivery order detail screen's views to the activity's fields and routes taps on four
 * of them to the activity's onClick. bind looks up each view by resource id through the Finder,
 * which fails when a required view is absent, and casts it to the field's type. It records the
 * four clickable views in an ActivityUnbinder and returns that unbinder. Calling unbind on it
 * later clears those listeners and nulls every bound field. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.widget.NoScrollGridView;

public class DeliveryOrderDetailActivity$$ViewBinder<T extends DeliveryOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is bound; a subclass can override createUnbinder to supply its own unbinder.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.mNsg_plate = finder.<NoScrollGridView>castView(finder.findRequiredView(source, R.id.nsg_plate, "field 'mNsg_plate'"), R.id.nsg_plate, "field 'mNsg_plate'");
    target.mNsg_card = finder.<NoScrollGridView>castView(finder.findRequiredView(source, R.id.nsg_card, "field 'mNsg_card'"), R.id.nsg_card, "field 'mNsg_card'");
    target.mTv_sellerPhone = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_sellerPhone, "field 'mTv_sellerPhone'"), R.id.tv_sellerPhone, "field 'mTv_sellerPhone'");
    target.mTv_address = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTv_address'"), R.id.tv_address, "field 'mTv_address'");
    target.mTv_name = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTv_name'"), R.id.tv_name, "field 'mTv_name'");
    target.mTv_orderNo = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_orderNo, "field 'mTv_orderNo'"), R.id.tv_orderNo, "field 'mTv_orderNo'");
    target.mTv_detail = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_detail, "field 'mTv_detail'"), R.id.tv_detail, "field 'mTv_detail'");
    target.mTv_applyStatus = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_applyStatus, "field 'mTv_applyStatus'"), R.id.tv_applyStatus, "field 'mTv_applyStatus'");
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // reports that both bindings depend on it.
    view = finder.findRequiredView(source, R.id.tv_deleteOrder, "field 'mTv_deleteOrder' and method 'onClick'");
    target.mTv_deleteOrder = finder.<TextView>castView(view, R.id.tv_deleteOrder, "field 'mTv_deleteOrder'");
    // Keeping the raw view here lets unbindViews detach the listener without reading the
    // activity's field.
    unbinder.deleteView = view;
    // A debouncing listener filters rapid repeat taps before they reach the activity's onClick,
    // which handles all four clickable views and tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_immediately, "field 'mTv_pay_immediately' and method 'onClick'");
    target.mTv_pay_immediately = finder.<TextView>castView(view, R.id.tv_pay_immediately, "field 'mTv_pay_immediately'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_amount = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_amount, "field 'mTv_amount'"), R.id.tv_amount, "field 'mTv_amount'");
    target.mTv_cardAmount = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_cardAmount, "field 'mTv_cardAmount'"), R.id.tv_cardAmount, "field 'mTv_cardAmount'");
    view = finder.findRequiredView(source, R.id.iv_digcardList, "field 'mIv_digcardList' and method 'onClick'");
    target.mIv_digcardList = finder.<ImageView>castView(view, R.id.iv_digcardList, "field 'mIv_digcardList'");
    unbinder.digcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cardList, "field 'mIv_cardList' and method 'onClick'");
    target.mIv_cardList = finder.<ImageView>castView(view, R.id.iv_cardList, "field 'mIv_cardList'");
    unbinder.cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four fields are plain Views, so the looked-up view is assigned without a cast.
    target.mView_nsg_plate_top = finder.findRequiredView(source, R.id.view_nsg_plate_top, "field 'mView_nsg_plate_top'");
    target.mView_nsg_carde_top = finder.findRequiredView(source, R.id.view_nsg_carde_top, "field 'mView_nsg_carde_top'");
    target.mView_cardAmount_top = finder.findRequiredView(source, R.id.view_cardAmount_top, "field 'mView_cardAmount_top'");
    target.mLine_cardAmount_top = finder.findRequiredView(source, R.id.line_cardAmount_top, "field 'mLine_cardAmount_top'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind runs, plus the four clickable views whose listeners must
   * be removed.
   */
  protected static class ActivityUnbinder<T extends DeliveryOrderDetailActivity> implements Unbinder {
    private T target;

    View deleteView;

    View payView;

    View digcardView;

    View cardView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is cleared through the stored view before the matching field is nulled, so
     * detaching does not depend on the activity's fields. Every field that bind set is reset here,
     * including those that have no listener.
     */
    protected void unbindViews(T target) {
      target.mNsg_plate = null;
      target.mNsg_card = null;
      target.mTv_sellerPhone = null;
      target.mTv_address = null;
      target.mTv_name = null;
      target.mTv_orderNo = null;
      target.mTv_detail = null;
      target.mTv_applyStatus = null;
      deleteView.setOnClickListener(null);
      target.mTv_deleteOrder = null;
      payView.setOnClickListener(null);
      target.mTv_pay_immediately = null;
      target.mTv_amount = null;
      target.mTv_cardAmount = null;
      digcardView.setOnClickListener(null);
      target.mIv_digcardList = null;
      cardView.setOnClickListener(null);
      target.mIv_cardList = null;
      target.mView_nsg_plate_top = null;
      target.mView_nsg_carde_top = null;
      target.mView_cardAmount_top = null;
      target.mLine_cardAmount_top = null;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this guard makes any repeated call fail
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
