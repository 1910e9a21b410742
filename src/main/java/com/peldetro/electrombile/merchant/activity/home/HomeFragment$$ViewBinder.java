/*
 * Binds HomeFragment's annotated fields to views found in the given source and routes clicks on
 * six of those views to the fragment's single onClick. bind finds each view by id, casts it to the
 * field's type and stores it on the target. For each click-bound view it also records the view on
 * the returned unbinder and attaches a debouncing listener. The unbinder later clears the fields
 * and removes those listeners, and it may be used only once.
 */
package com.peldetro.electrombile.merchant.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click-bound view can be stored on it as soon as
    // the view is found.
    HomeFragment$$ViewBinder.HomeFragmentUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView then casts to the field's declared type, so a layout with a different view class
    // fails here.
    target.mEdt_bicycle_Brand = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Brand, "field 'mEdt_bicycle_Brand'"), R.id.edt_bicycle_Brand, "field 'mEdt_bicycle_Brand'");
    target.mTv_vehicle_Type = finder.castView(finder.findRequiredView(source, R.id.tv_vehicle_Type, "field 'mTv_vehicle_Type'"), R.id.tv_vehicle_Type, "field 'mTv_vehicle_Type'");
    target.mEdt_bicycle_Type = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Type, "field 'mEdt_bicycle_Type'"), R.id.edt_bicycle_Type, "field 'mEdt_bicycle_Type'");
    target.mEdt_vin = finder.castView(finder.findRequiredView(source, R.id.edt_vin, ""), R.id.edt_vin, "");
    target.mEdt_machine_Number = finder.castView(finder.findRequiredView(source, R.id.edt_machine_Number, "field 'mEdt_machine_Number'"), R.id.edt_machine_Number, "field 'mEdt_machine_Number'");
    target.mEdt_bicycle_Color = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Color, "field 'mEdt_bicycle_Color'"), R.id.edt_bicycle_Color, "field 'mEdt_bicycle_Color'");
    target.mEdt_ownerAddress = finder.castView(finder.findRequiredView(source, R.id.edt_ownerAddress, "field 'mEdt_ownerAddress'"), R.id.edt_ownerAddress, "field 'mEdt_ownerAddress'");
    // One local is reused for every view that needs both a field and a listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_commitment, "field 'mIv_commitment' and method 'onClick'");
    target.mIv_commitment = finder.castView(view, R.id.iv_commitment, "field 'mIv_commitment'");
    // The view is kept on the unbinder only so that unbindViews can later detach its click
    // listener.
    unbinder.commitmentView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one is
    // handled. Each accepted click goes to target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invoice, "field 'mIv_invoice' and method 'onClick'");
    target.mIv_invoice = finder.castView(view, R.id.iv_invoice, "field 'mIv_invoice'");
    unbinder.invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_org, "field 'mTv_org' and method 'onClick'");
    target.mTv_org = finder.castView(view, R.id.tv_org, "field 'mTv_org'");
    unbinder.orgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container has no field on the fragment, so only its click listener and its unbinder
    // reference are set.
    view = finder.findRequiredView(source, R.id.ll_vehicleType, "method 'onClick'");
    unbinder.vehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reservation, "method 'onClick'");
    unbinder.reservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_credentialsType, "method 'onClick'");
    unbinder.credentialsTypeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * bind uses this overridable factory to obtain the unbinder it fills and returns.
   */
  protected HomeFragment$$ViewBinder.HomeFragmentUnbinder<T> createUnbinder(T target) {
    return new HomeFragment$$ViewBinder.HomeFragmentUnbinder<>(target);
  }

  /**
   * Holds the target while bindings are live and keeps the click-bound views so their listeners
   * can be removed.
   */
  protected static class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * Non-null means the bindings are still active; unbind sets it to null.
     */
    private T target;

    View commitmentView;

    View invoiceView;

    View orgView;

    View vehicleTypeView;

    View reservationView;

    View credentialsTypeButton;

    protected HomeFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field and removes the listener from each stored view. The three container
     * views have no field, so only their listeners are cleared.
     */
    protected void unbindViews(T target) {
      target.mEdt_bicycle_Brand = null;
      target.mTv_vehicle_Type = null;
      target.mEdt_bicycle_Type = null;
      target.mEdt_vin = null;
      target.mEdt_machine_Number = null;
      target.mEdt_bicycle_Color = null;
      target.mEdt_ownerAddress = null;
      commitmentView.setOnClickListener(null);
      target.mIv_commitment = null;
      invoiceView.setOnClickListener(null);
      target.mIv_invoice = null;
      orgView.setOnClickListener(null);
      target.mTv_org = null;
      vehicleTypeView.setOnClickListener(null);
      reservationView.setOnClickListener(null);
      credentialsTypeButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
