/*
 * Connects RenewalDetailActivity's view fields to views in its layout and later disconnects them.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target, then returns an unbinder that holds target. Calling unbind on that unbinder nulls the
 * same eight fields, and it may run only once.
 */
package com.peldetro.electrombile.merchant.activity.renewal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.widget.NoScrollListView;

public class RenewalDetailActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.renewal.RenewalDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and keeps target, so unbind later clears exactly the
    // fields set below.
    RenewalDetailUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if source has no view with this id, and the quoted text names the
    // field in that failure. castView then converts the view to the field's declared type.
    target.mLv_nslv_reneal_type = finder.castView(finder.findRequiredView(source, R.id.lv_nslv_reneal_type, "field 'mLv_nslv_reneal_type'"), R.id.lv_nslv_reneal_type, "field 'mLv_nslv_reneal_type'");
    target.mIv_photo = finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'mIv_photo'"), R.id.iv_photo, "field 'mIv_photo'");
    target.mTv_ownerName = finder.castView(finder.findRequiredView(source, R.id.tv_ownerName, "field 'mTv_ownerName'"), R.id.tv_ownerName, "field 'mTv_ownerName'");
    target.mTv_idType = finder.castView(finder.findRequiredView(source, R.id.tv_idType, "field 'mTv_idType'"), R.id.tv_idType, "field 'mTv_idType'");
    target.mTv_ownerId = finder.castView(finder.findRequiredView(source, R.id.tv_ownerId, "field 'mTv_ownerId'"), R.id.tv_ownerId, "field 'mTv_ownerId'");
    target.mTv_ownerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_ownerPhone, "field 'mTv_ownerPhone'"), R.id.tv_ownerPhone, "field 'mTv_ownerPhone'");
    target.mTv_cardId = finder.castView(finder.findRequiredView(source, R.id.tv_cardId, "field 'mTv_cardId'"), R.id.tv_cardId, "field 'mTv_cardId'");
    target.mTv_bicycleId = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleId, "field 'mTv_bicycleId'"), R.id.tv_bicycleId, "field 'mTv_bicycleId'");
    return unbinder;
  }

  /**
   * This is protected, so a subclass binder can return its own unbinder. bind uses whatever this
   * returns.
   */
  protected RenewalDetailUnbinder<T> createUnbinder(T target) {
    return new RenewalDetailUnbinder<T>(target);
  }

  protected static class RenewalDetailUnbinder<T extends com.peldetro.electrombile.merchant.activity.renewal.RenewalDetailActivity> implements Unbinder {
    private T target;

    protected RenewalDetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * The list must match the assignments in bind. A field bound there but missing here keeps its
     * view after unbind.
     */
    protected void clearFields(T target) {
      target.mLv_nslv_reneal_type = null;
      target.mIv_photo = null;
      target.mTv_ownerName = null;
      target.mTv_idType = null;
      target.mTv_ownerId = null;
      target.mTv_ownerPhone = null;
      target.mTv_cardId = null;
      target.mTv_bicycleId = null;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
