/*
 * Binds the five views of the payment-result screen into the activity's fields by resource id and
 * returns an unbinder that sets them back to null. Each view is looked up as required, so a layout
 * lacking any of these ids fails during binding rather than leaving a null field. The unbinder
 * keeps the target only until unbind is called once.
 */
package com.peldetro.electrombile.merchant.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordPaySuccesActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordPaySuccesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds only the target; it has no listeners to
    // detach.
    Unbinder unbinder = createUnbinder(target);
    target.mElv_pay = finder.castView(finder.findRequiredView(source, R.id.elv_pay, "field 'mElv_pay'"), R.id.elv_pay, "field 'mElv_pay'");
    target.mTv_orderNo = finder.castView(finder.findRequiredView(source, R.id.tv_orderNo, "field 'mTv_orderNo'"), R.id.tv_orderNo, "field 'mTv_orderNo'");
    target.mIcon_status = finder.castView(finder.findRequiredView(source, R.id.icon_status, "field 'mIcon_status'"), R.id.icon_status, "field 'mIcon_status'");
    target.mTv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'"), R.id.tv_title, "field 'mTv_title'");
    target.mTv_msg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'mTv_msg'"), R.id.tv_msg, "field 'mTv_msg'");
    return unbinder;
  }

  protected PaySuccessUnbinder<T> createUnbinder(T target) {
    return new PaySuccessUnbinder<T>(target);
  }

  protected static class PaySuccessUnbinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordPaySuccesActivity> implements Unbinder {
    private T target;

    protected PaySuccessUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mElv_pay = null;
      target.mTv_orderNo = null;
      target.mIcon_status = null;
      target.mTv_title = null;
      target.mTv_msg = null;
    }
  }
}
