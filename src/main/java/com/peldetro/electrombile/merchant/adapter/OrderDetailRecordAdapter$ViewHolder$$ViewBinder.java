/*
 * Binds OrderDetailRecordAdapter.ViewHolder to its row: three text fields plus the refund
 * TextView, which also gets a click listener that forwards to the holder's onClick. The unbinder
 * keeps that view, so unbind can remove the listener before it clears the fields.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

/**
 * Bindings for {@link OrderDetailRecordAdapter.ViewHolder}
 */
public class OrderDetailRecordAdapter$ViewHolder$$ViewBinder<T extends OrderDetailRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderDetailViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.tv_bicycleId = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleId, "field 'tv_bicycleId'"), R.id.tv_bicycleId, "field 'tv_bicycleId'");
    target.tv_ownerName = finder.castView(finder.findRequiredView(source, R.id.tv_ownerName, "field 'tv_ownerName'"), R.id.tv_ownerName, "field 'tv_ownerName'");
    target.tv_ownerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_ownerPhone, "field 'tv_ownerPhone'"), R.id.tv_ownerPhone, "field 'tv_ownerPhone'");
    View view;
    // The refund view is looked up once and serves as both the field and the click source.
    view = finder.findRequiredView(source, R.id.tv_Refund, "field 'mTv_Refund' and method 'onClick'");
    target.mTv_Refund = finder.castView(view, R.id.tv_Refund, "field 'mTv_Refund'");
    unbinder.clickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // processed; doClick then passes the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected OrderDetailViewHolderUnbinder<T> createUnbinder(T target) {
    return new OrderDetailViewHolderUnbinder<T>(target);
  }

  protected static class OrderDetailViewHolderUnbinder<T extends OrderDetailRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    View clickView;

    protected OrderDetailViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.tv_bicycleId = null;
      target.tv_ownerName = null;
      target.tv_ownerPhone = null;
      // Removing the listener releases the reference it holds to the target.
      clickView.setOnClickListener(null);
      target.mTv_Refund = null;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
