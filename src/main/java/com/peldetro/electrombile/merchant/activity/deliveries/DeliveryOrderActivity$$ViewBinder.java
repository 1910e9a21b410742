/*
 * Connects the order list screen's six views to the activity's fields and clears them again on
 * unbind. bind looks up each required view in the source, casts it and assigns it to the target,
 * with no click listeners. The unbinder only nulls those fields. It can be unbound once, and a
 * second call throws.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DeliveryOrderActivity$$ViewBinder<T extends DeliveryOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DeliveryOrderActivityUnbinder<T> unbinder = createUnbinder(target);
    // A missing id or a view of the wrong type fails here instead of leaving a null field.
    target.mTv_All = finder.castView(finder.findRequiredView(source, R.id.tv_all, "field 'mTv_All'"), R.id.tv_all, "field 'mTv_All'");
    target.mTv_Unpaid = finder.castView(finder.findRequiredView(source, R.id.tv_Unpaid, "field 'mTv_Unpaid'"), R.id.tv_Unpaid, "field 'mTv_Unpaid'");
    target.mTv_AlreadyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'"), R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
    target.pullContent = finder.castView(finder.findRequiredView(source, R.id.parent_pull_content, "field 'pullContent'"), R.id.parent_pull_content, "field 'pullContent'");
    target.mLoadMore = finder.castView(finder.findRequiredView(source, R.id.all_orser_load_more, "field 'mLoadMore'"), R.id.all_orser_load_more, "field 'mLoadMore'");
    target.mLv_record = finder.castView(finder.findRequiredView(source, R.id.lv_record, "field 'mLv_record'"), R.id.lv_record, "field 'mLv_record'");
    return unbinder;
  }

  protected DeliveryOrderActivityUnbinder<T> createUnbinder(T target) {
    return new DeliveryOrderActivityUnbinder<T>(target);
  }

  /**
   * Holds only the target, because no listeners were attached that would need removing.
   */
  protected static class DeliveryOrderActivityUnbinder<T extends DeliveryOrderActivity> implements Unbinder {
    private T target;

    protected DeliveryOrderActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a repeat call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.mTv_All = null;
      target.mTv_Unpaid = null;
      target.mTv_AlreadyPaid = null;
      target.pullContent = null;
      target.mLoadMore = null;
      target.mLv_record = null;
    }
  }
}
