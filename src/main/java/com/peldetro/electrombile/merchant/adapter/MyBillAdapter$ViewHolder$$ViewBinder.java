/*
 * Binds the fields of MyBillAdapter.ViewHolder to the four TextViews of a bill row and clears them
 * again on unbind. bind looks up each view by id through the Finder, requires it to exist, casts
 * it into the matching field and returns an unbinder that holds the target.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

/**
 * Bindings for {@link MyBillAdapter.ViewHolder}
 */
public class MyBillAdapter$ViewHolder$$ViewBinder<T extends MyBillAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can be returned once all fields are set; createUnbinder
    // is where a subclass can supply its own unbinder.
    MyBillViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mTv_pay_status = finder.castView(finder.findRequiredView(source, R.id.tv_pay_status, "field 'mTv_pay_status'"), R.id.tv_pay_status, "field 'mTv_pay_status'");
    target.mTv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTv_time'"), R.id.tv_time, "field 'mTv_time'");
    target.mTv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'mTv_money'"), R.id.tv_money, "field 'mTv_money'");
    target.tv_offset = finder.castView(finder.findRequiredView(source, R.id.tv_offset, "field 'tv_offset'"), R.id.tv_offset, "field 'tv_offset'");
    return unbinder;
  }

  protected MyBillViewHolderUnbinder<T> createUnbinder(T target) {
    return new MyBillViewHolderUnbinder<T>(target);
  }

  protected static class MyBillViewHolderUnbinder<T extends MyBillAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected MyBillViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mTv_pay_status = null;
      target.mTv_time = null;
      target.mTv_money = null;
      target.tv_offset = null;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
