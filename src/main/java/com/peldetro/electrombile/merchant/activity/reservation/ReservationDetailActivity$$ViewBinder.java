/*
 * Binds the eighteen text and image views of the reservation detail screen to the activity's
 * fields, and returns an unbinder that nulls them again. bind looks up each view by id, casts it
 * to the field's type and assigns it; no click handlers are attached. unbind may run once: it
 * clears every field through clearViews and then drops the target, and a further call throws.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class ReservationDetailActivity$$ViewBinder<T extends ReservationDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ReservationUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required; the quoted text names the target field in the error the lookup
    // reports when source lacks the id.
    view = finder.findRequiredView(source, R.id.tv_ownerName, "field 'mTvOwnerName'");
    // castView turns the found View into the field's declared type: TextView here, and ImageView
    // for the three images below.
    target.mTvOwnerName = finder.castView(view, R.id.tv_ownerName, "field 'mTvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_idType, "field 'mTvIdType'");
    target.mTvIdType = finder.castView(view, R.id.tv_idType, "field 'mTvIdType'");
    view = finder.findRequiredView(source, R.id.tv_ownerId, "field 'mTvOwnerId'");
    target.mTvOwnerId = finder.castView(view, R.id.tv_ownerId, "field 'mTvOwnerId'");
    view = finder.findRequiredView(source, R.id.tv_ownerPhone, "field 'mTvOwnerPhone'");
    target.mTvOwnerPhone = finder.castView(view, R.id.tv_ownerPhone, "field 'mTvOwnerPhone'");
    view = finder.findRequiredView(source, R.id.tv_ownerAddress, "field 'mTvOwnerAddress'");
    target.mTvOwnerAddress = finder.castView(view, R.id.tv_ownerAddress, "field 'mTvOwnerAddress'");
    view = finder.findRequiredView(source, R.id.tv_cardId, "field 'mTvCardId'");
    target.mTvCardId = finder.castView(view, R.id.tv_cardId, "field 'mTvCardId'");
    view = finder.findRequiredView(source, R.id.tv_bicycleId, "field 'mTvBicycleId'");
    target.mTvBicycleId = finder.castView(view, R.id.tv_bicycleId, "field 'mTvBicycleId'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'mTvVin'");
    target.mTvVin = finder.castView(view, R.id.tv_vin, "field 'mTvVin'");
    view = finder.findRequiredView(source, R.id.tv_machineNumber, "field 'mTvMachineNumber'");
    target.mTvMachineNumber = finder.castView(view, R.id.tv_machineNumber, "field 'mTvMachineNumber'");
    view = finder.findRequiredView(source, R.id.tv_bicycleBrand, "field 'mTvBicycleBrand'");
    target.mTvBicycleBrand = finder.castView(view, R.id.tv_bicycleBrand, "field 'mTvBicycleBrand'");
    view = finder.findRequiredView(source, R.id.tv_vehicleType, "field 'mTvVehicleType'");
    target.mTvVehicleType = finder.castView(view, R.id.tv_vehicleType, "field 'mTvVehicleType'");
    view = finder.findRequiredView(source, R.id.tv_bicycleType, "field 'mTvBicycleType'");
    target.mTvBicycleType = finder.castView(view, R.id.tv_bicycleType, "field 'mTvBicycleType'");
    view = finder.findRequiredView(source, R.id.tv_bicycleColor, "field 'mTvBicycleColor'");
    target.mTvBicycleColor = finder.castView(view, R.id.tv_bicycleColor, "field 'mTvBicycleColor'");
    // The three image views are bound here; the detail screen fills them later from loaded
    // bitmaps.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.iv_invoiceUrl, "field 'mIvInvoiceUrl'");
    target.mIvInvoiceUrl = finder.castView(view, R.id.iv_invoiceUrl, "field 'mIvInvoiceUrl'");
    view = finder.findRequiredView(source, R.id.iv_commitmentUrl, "field 'mIvCommitmentUrl'");
    target.mIvCommitmentUrl = finder.castView(view, R.id.iv_commitmentUrl, "field 'mIvCommitmentUrl'");
    // The two header labels are bound last.
    view = finder.findRequiredView(source, R.id.tv_orgName, "field 'tv_orgName'");
    target.tv_orgName = finder.castView(view, R.id.tv_orgName, "field 'tv_orgName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply a different unbinder.
   */
  protected ReservationUnbinder<T> createUnbinder(T target) {
    return new ReservationUnbinder<T>(target);
  }

  protected static class ReservationUnbinder<T extends ReservationDetailActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected ReservationUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer refers to its views. Any
     * newly bound field needs a matching line here.
     */
    protected void clearViews(T target) {
      target.mTvOwnerName = null;
      target.mTvIdType = null;
      target.mTvOwnerId = null;
      target.mTvOwnerPhone = null;
      target.mTvOwnerAddress = null;
      target.mTvCardId = null;
      target.mTvBicycleId = null;
      target.mTvVin = null;
      target.mTvMachineNumber = null;
      target.mTvBicycleBrand = null;
      target.mTvVehicleType = null;
      target.mTvBicycleType = null;
      target.mTvBicycleColor = null;
      target.mIvPhoto = null;
      target.mIvInvoiceUrl = null;
      target.mIvCommitmentUrl = null;
      target.tv_orgName = null;
      target.tv_name = null;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
