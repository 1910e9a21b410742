/*
 * Connects RecordPayActivity's annotated fields and click handler to the views of its inflated
 * layout, and returns an object that undoes that wiring. bind looks up each required view by id in
 * the source, casts it to the field's type and assigns it to the target. Clicks on the expand text
 * and the submit button are routed to the target's onClick. Both clickable views are kept on the
 * returned unbinder, so unbind can clear their listeners while it nulls the fields.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordPayActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be stored on it as they are
    // found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.lv_payManner = finder.castView(finder.findRequiredView(source, R.id.lv_payManner, "field 'lv_payManner'"), R.id.lv_payManner, "field 'lv_payManner'");
    target.mElv_pay = finder.castView(finder.findRequiredView(source, R.id.elv_pay, "field 'mElv_pay'"), R.id.elv_pay, "field 'mElv_pay'");
    View view;
    // One lookup serves both the field and the click binding, so the view kept on the unbinder is
    // the same one assigned to mTv_Expand.
    view = finder.findRequiredView(source, R.id.tv_Expand, "field 'mTv_Expand' and method 'onClick'");
    target.mTv_Expand = finder.castView(view, R.id.tv_Expand, "field 'mTv_Expand'");
    unbinder.expandView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLl_more = finder.castView(finder.findRequiredView(source, R.id.ll_more, "field 'mLl_more'"), R.id.ll_more, "field 'mLl_more'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.mLine_Expand_buttom = finder.findRequiredView(source, R.id.line_Expand_buttom, "field 'mLine_Expand_buttom'");
    target.mTv_deposit = finder.castView(finder.findRequiredView(source, R.id.tv_deposit, "field 'mTv_deposit'"), R.id.tv_deposit, "field 'mTv_deposit'");
    target.mTv_pay_masg = finder.castView(finder.findRequiredView(source, R.id.tv_pay_masg, "field 'mTv_pay_masg'"), R.id.tv_pay_masg, "field 'mTv_pay_masg'");
    target.mCradio_btn = finder.castView(finder.findRequiredView(source, R.id.radio_btn, "field 'mCradio_btn'"), R.id.radio_btn, "field 'mCradio_btn'");
    target.line_AccountBalance = finder.findRequiredView(source, R.id.line_AccountBalance, "field 'line_AccountBalance'");
    target.mLl_AccountBalance = finder.findRequiredView(source, R.id.ll_AccountBalance, "field 'mLl_AccountBalance'");
    target.mTv_number = finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'mTv_number'"), R.id.tv_number, "field 'mTv_number'");
    target.mTv_name2phone = finder.castView(finder.findRequiredView(source, R.id.tv_name2phone, "field 'mTv_name2phone'"), R.id.tv_name2phone, "field 'mTv_name2phone'");
    target.mTv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTv_address'"), R.id.tv_address, "field 'mTv_address'");
    // The submit button has no field; its view is kept only on the unbinder so its listener can be
    // cleared later.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * The factory is protected so a subclass can supply its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordPayActivity> implements Unbinder {
    /**
     * Stays non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    View expandView;

    View submitView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field and removes both click listeners, so the activity no longer holds
     * its views.
     */
    protected void unbindViews(T target) {
      target.lv_payManner = null;
      target.mElv_pay = null;
      expandView.setOnClickListener(null);
      target.mTv_Expand = null;
      target.mLl_more = null;
      target.mLine_Expand_buttom = null;
      target.mTv_deposit = null;
      target.mTv_pay_masg = null;
      target.mCradio_btn = null;
      target.line_AccountBalance = null;
      target.mLl_AccountBalance = null;
      target.mTv_number = null;
      target.mTv_name2phone = null;
      target.mTv_address = null;
      submitView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of running unbindViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
