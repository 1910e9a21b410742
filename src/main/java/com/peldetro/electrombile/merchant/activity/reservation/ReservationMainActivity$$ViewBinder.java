/*
 * Wires the reservation screen's fields to views in its inflated layout and sends taps on eleven
 * views to the activity's single onClick. bind fetches each view with findRequiredView, which
 * fails with an error naming the field or method in its description string when the id is absent.
 * It then casts the view to the field's type and stores it on the target. Views with a click
 * handler also get a debouncing listener and are kept in the unbinder. unbind later nulls the
 * nineteen fields and removes the eleven listeners, and may run only once.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

/**
 * Binder for the reservation activity. T may be ReservationMainActivity or a subclass, so every
 * field is reached through the target's declared type.
 */
public class ReservationMainActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.reservation.ReservationMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each click view can be stored in it as soon as it is bound.
    // Subclasses can supply their own unbinder through createUnbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup is required: a layout lacking any of these ids stops binding with an exception,
    // and the fields after it stay unset. castView casts to the field's declared type, which is
    // EditText, TextView or ImageView.
    target.mEdt_menu_search = finder.castView(finder.findRequiredView(source, R.id.edt_menu_search, "field 'mEdt_menu_search'"), R.id.edt_menu_search, "field 'mEdt_menu_search'");
    target.mTv_ownerName = finder.castView(finder.findRequiredView(source, R.id.tv_ownerName, "field 'mTv_ownerName'"), R.id.tv_ownerName, "field 'mTv_ownerName'");
    target.mTv_idType = finder.castView(finder.findRequiredView(source, R.id.tv_idType, "field 'mTv_idType'"), R.id.tv_idType, "field 'mTv_idType'");
    target.mTvOwnerId = finder.castView(finder.findRequiredView(source, R.id.tv_ownerId, "field 'mTvOwnerId'"), R.id.tv_ownerId, "field 'mTvOwnerId'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mEdt_cardId = finder.castView(finder.findRequiredView(source, R.id.edt_cardId, "field 'mEdt_cardId'"), R.id.edt_cardId, "field 'mEdt_cardId'");
    target.edt_bicycleId = finder.castView(finder.findRequiredView(source, R.id.edt_bicycleId, "field 'edt_bicycleId'"), R.id.edt_bicycleId, "field 'edt_bicycleId'");
    target.edt_bicycleBrand = finder.castView(finder.findRequiredView(source, R.id.edt_bicycleBrand, "field 'edt_bicycleBrand'"), R.id.edt_bicycleBrand, "field 'edt_bicycleBrand'");
    target.edt_bicycleType = finder.castView(finder.findRequiredView(source, R.id.edt_bicycleType, "field 'edt_bicycleType'"), R.id.edt_bicycleType, "field 'edt_bicycleType'");
    target.edt_bicycle_Color = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Color, "field 'edt_bicycle_Color'"), R.id.edt_bicycle_Color, "field 'edt_bicycle_Color'");
    target.tv_orgName = finder.castView(finder.findRequiredView(source, R.id.tv_orgName, "field 'tv_orgName'"), R.id.tv_orgName, "field 'tv_orgName'");
    target.edt_vin = finder.castView(finder.findRequiredView(source, R.id.edt_vin, "field 'edt_vin'"), R.id.edt_vin, "field 'edt_vin'");
    target.tv_vehicleType = finder.castView(finder.findRequiredView(source, R.id.tv_vehicleType, "field 'tv_vehicleType'"), R.id.tv_vehicleType, "field 'tv_vehicleType'");
    target.edt_machineNumber = finder.castView(finder.findRequiredView(source, R.id.edt_machineNumber, "field 'edt_machineNumber'"), R.id.edt_machineNumber, "field 'edt_machineNumber'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    // One variable is reused for each clicked view. Each view is stored in the unbinder and given
    // a listener before the next lookup overwrites the variable.
    View view;
    // The description names both the field and the handler, since this view is stored on the
    // target and also forwards clicks.
    view = finder.findRequiredView(source, R.id.iv_commitment, "field 'mIv_commitment' and method 'onClick'");
    target.mIv_commitment = finder.castView(view, R.id.iv_commitment, "field 'mIv_commitment'");
    // Kept so releaseViews can detach the listener. For the click-only views below, the unbinder's
    // reference is the only one the binder keeps.
    unbinder.commitmentView = view;
    // DebouncingOnClickListener passes the tap on through doClick and drops rapid repeats. The
    // activity's onClick then chooses the action by the view's id, so every listener here calls
    // the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invoice, "field 'mIv_invoice' and method 'onClick'");
    target.mIv_invoice = finder.castView(view, R.id.iv_invoice, "field 'mIv_invoice'");
    unbinder.invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    unbinder.photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the views only forward clicks; no field on the target holds them.
    view = finder.findRequiredView(source, R.id.tv_menu_search, "method 'onClick'");
    unbinder.menuSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_menu_right, "method 'onClick'");
    unbinder.menuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu_back, "method 'onClick'");
    unbinder.menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_id_scan, "method 'onClick'");
    unbinder.cardIdScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu_scan, "method 'onClick'");
    unbinder.menuScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_credentialsType, "method 'onClick'");
    unbinder.credentialsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vehicleType, "method 'onClick'");
    unbinder.vehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder. Its unbind removes the listeners set above and nulls the
    // fields.
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the eleven click views from bind until unbind releases them.
   */
  protected static class ViewUnbinder<T extends com.peldetro.electrombile.merchant.activity.reservation.ReservationMainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private T target;

    /**
     * Each of these is set in bind before its listener is attached, so all are non-null after a
     * complete bind.
     */
    View commitmentView;

    View invoiceView;

    View photoView;

    View menuSearchView;

    View menuRightView;

    View menuBackView;

    View cardIdScanView;

    View menuScanView;

    View submitView;

    View credentialsTypeView;

    View vehicleTypeView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field that bind set and clears each click listener, so the views no longer call
     * back into the target. It reads the eleven view fields directly, so it relies on bind having
     * completed.
     */
    protected void releaseViews(T target) {
      target.mEdt_menu_search = null;
      target.mTv_ownerName = null;
      target.mTv_idType = null;
      target.mTvOwnerId = null;
      target.mTvPhone = null;
      target.mTvAddress = null;
      target.mEdt_cardId = null;
      target.edt_bicycleId = null;
      target.edt_bicycleBrand = null;
      target.edt_bicycleType = null;
      target.edt_bicycle_Color = null;
      target.tv_orgName = null;
      target.edt_vin = null;
      target.tv_vehicleType = null;
      target.edt_machineNumber = null;
      target.tv_name = null;
      commitmentView.setOnClickListener(null);
      target.mIv_commitment = null;
      invoiceView.setOnClickListener(null);
      target.mIv_invoice = null;
      photoView.setOnClickListener(null);
      target.iv_photo = null;
      menuSearchView.setOnClickListener(null);
      menuRightView.setOnClickListener(null);
      menuBackView.setOnClickListener(null);
      cardIdScanView.setOnClickListener(null);
      menuScanView.setOnClickListener(null);
      submitView.setOnClickListener(null);
      credentialsTypeView.setOnClickListener(null);
      vehicleTypeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of releasing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared after releasing, so the check above catches the next call.
      target = null;
    }
  }
}
