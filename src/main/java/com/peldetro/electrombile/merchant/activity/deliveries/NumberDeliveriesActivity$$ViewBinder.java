/*
 * Connects the activity's note text view for ButterKnife. bind finds the required view by id,
 * casts it into mTv_Note and returns an unbinder that later sets the field back to null. The
 * unbinder keeps the target only until unbind runs, so it can be cleared once.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class NumberDeliveriesActivity$$ViewBinder<T extends NumberDeliveriesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the field is assigned. It holds the target so that unbind can
    // reach the same instance later.
    NumberDeliveriesUnbinder<T> unbinder = createUnbinder(target);
    target.mTv_Note = finder.castView(finder.findRequiredView(source, R.id.tv_Note, "field 'mTv_Note'"), R.id.tv_Note, "field 'mTv_Note'");
    return unbinder;
  }

  protected NumberDeliveriesUnbinder<T> createUnbinder(T target) {
    return new NumberDeliveriesUnbinder<T>(target);
  }

  protected static class NumberDeliveriesUnbinder<T extends NumberDeliveriesActivity> implements Unbinder {
    private T target;

    protected NumberDeliveriesUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mTv_Note = null;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag. A second unbind call finds it null and throws, so each
      // binding can be undone only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
