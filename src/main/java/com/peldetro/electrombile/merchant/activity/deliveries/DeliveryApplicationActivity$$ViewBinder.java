/*
 * Connects the application form's views to the activity's fields and routes three of them to its
 * click handler. bind looks up each required view in the source, casts it to the field's type and
 * assigns it to the target. It also gives three views a listener that forwards clicks to
 * target.onClick, and keeps those views in the returned unbinder. unbind must be called at most
 * once: it nulls the fields and removes the listeners, and a second call throws.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class DeliveryApplicationActivity$$ViewBinder<T extends DeliveryApplicationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DeliveryApplicationActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails here rather than
    // leaving a field null.
    target.tv_number_deliveries = finder.castView(finder.findRequiredView(source, R.id.tv_number_deliveries, "field 'tv_number_deliveries'"), R.id.tv_number_deliveries, "field 'tv_number_deliveries'");
    target.mTv_ownerName = finder.castView(finder.findRequiredView(source, R.id.tv_ownerName, "field 'mTv_ownerName'"), R.id.tv_ownerName, "field 'mTv_ownerName'");
    target.mTv_shopAddress = finder.castView(finder.findRequiredView(source, R.id.tv_shopAddress, "field 'mTv_shopAddress'"), R.id.tv_shopAddress, "field 'mTv_shopAddress'");
    target.mEdt_Name = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'mEdt_Name'"), R.id.edt_name, "field 'mEdt_Name'");
    target.mEdt_Phone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'mEdt_Phone'"), R.id.edt_phone, "field 'mEdt_Phone'");
    target.mEdt_Address = finder.castView(finder.findRequiredView(source, R.id.edt_address, "field 'mEdt_Address'"), R.id.edt_address, "field 'mEdt_Address'");
    // The card-amount view is both a field and a click source, so the one view found here is cast
    // for the field and also given a listener.
    view = finder.findRequiredView(source, R.id.tv_cardAmount, "field 'mTv_cardAmount' and method 'onClick'");
    target.mTv_cardAmount = finder.castView(view, R.id.tv_cardAmount, "field 'mTv_cardAmount'");
    // The view is also kept on the unbinder because unbindFields nulls target.mTv_cardAmount and
    // still needs a reference to detach the listener.
    unbinder.cardAmountView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap opens one picker or sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_number_deliveries row has no target field, so the unbinder's digCardView is its only
    // reference.
    view = finder.findRequiredView(source, R.id.ll_number_deliveries, "method 'onClick'");
    unbinder.digCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass.
   */
  protected DeliveryApplicationActivityUnbinder<T> createUnbinder(T target) {
    return new DeliveryApplicationActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three clickable views whose listeners must be removed.
   */
  protected static class DeliveryApplicationActivityUnbinder<T extends DeliveryApplicationActivity> implements Unbinder {
    private T target;

    View cardAmountView;

    View digCardView;

    View submitView;

    protected DeliveryApplicationActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    /**
     * Removing the listeners stops these views from calling back into the activity after the
     * fields are cleared.
     */
    protected void unbindFields(T target) {
      target.tv_number_deliveries = null;
      target.mTv_ownerName = null;
      target.mTv_shopAddress = null;
      target.mEdt_Name = null;
      target.mEdt_Phone = null;
      target.mEdt_Address = null;
      cardAmountView.setOnClickListener(null);
      target.mTv_cardAmount = null;
      digCardView.setOnClickListener(null);
      submitView.setOnClickListener(null);
    }
  }
}
