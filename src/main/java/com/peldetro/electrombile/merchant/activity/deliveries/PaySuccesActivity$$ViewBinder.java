/*
 * Connects five views of the payment result screen for ButterKnife: the expandable list, title,
 * status icon, message and order number. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target, then returns an unbinder. That unbinder nulls the same
 * five fields when unbind runs. It keeps the target reference only until then, so bindings can be
 * cleared once.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class PaySuccesActivity$$ViewBinder<T extends PaySuccesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the fields are assigned so that it holds the same target the
    // fields are written to.
    PaySuccesUnbinder<T> unbinder = createUnbinder(target);
    target.mElv_pay = finder.castView(finder.findRequiredView(source, R.id.elv_pay, "field 'mElv_pay'"), R.id.elv_pay, "field 'mElv_pay'");
    target.mTv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'"), R.id.tv_title, "field 'mTv_title'");
    target.mIconStatus = finder.castView(finder.findRequiredView(source, R.id.icon_status, "field 'mIconStatus'"), R.id.icon_status, "field 'mIconStatus'");
    target.mTvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'"), R.id.tv_msg, "field 'mTvMsg'");
    target.mTv_orderNo = finder.castView(finder.findRequiredView(source, R.id.tv_orderNo, "field 'mTv_orderNo'"), R.id.tv_orderNo, "field 'mTv_orderNo'");
    return unbinder;
  }

  protected PaySuccesUnbinder<T> createUnbinder(T target) {
    return new PaySuccesUnbinder<T>(target);
  }

  protected static class PaySuccesUnbinder<T extends PaySuccesActivity> implements Unbinder {
    private T target;

    protected PaySuccesUnbinder(T target) {
      this.target = target;
    }

    /**
     * Sets to null each field that bind assigned, so the activity no longer holds on to its views.
     */
    protected void unbindViews(T target) {
      target.mElv_pay = null;
      target.mTv_title = null;
      target.mIconStatus = null;
      target.mTvMsg = null;
      target.mTv_orderNo = null;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
