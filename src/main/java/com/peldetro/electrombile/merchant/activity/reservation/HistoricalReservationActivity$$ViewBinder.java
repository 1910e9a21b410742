/*
 * Binds the history screen's views to the activity's fields and routes taps on the left and right
 * menu buttons to its onClick, then returns an unbinder that undoes this. bind looks up each
 * required view by id, casts it to the field's type and stores it. The two buttons are also kept
 * on the unbinder so their listeners can be removed later. unbind works once: it nulls the six
 * view fields, detaches both listeners and forgets the target, and a second call throws.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HistoricalReservationActivity$$ViewBinder<T extends HistoricalReservationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    HistoricalUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTv_All'");
    target.mTv_All = finder.castView(view, R.id.tv_all, "field 'mTv_All'");
    view = finder.findRequiredView(source, R.id.tv_Unpaid, "field 'mTv_Unpaid'");
    target.mTv_Unpaid = finder.castView(view, R.id.tv_Unpaid, "field 'mTv_Unpaid'");
    view = finder.findRequiredView(source, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
    target.mTv_AlreadyPaid = finder.castView(view, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
    view = finder.findRequiredView(source, R.id.parent_pull_content, "field 'pullContent'");
    target.pullContent = finder.castView(view, R.id.parent_pull_content, "field 'pullContent'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'mLv_Record'");
    target.mLv_Record = finder.castView(view, R.id.lv_record, "field 'mLv_Record'");
    view = finder.findRequiredView(source, R.id.all_orser_load_more, "field 'mLoadMore'");
    target.mLoadMore = finder.castView(view, R.id.all_orser_load_more, "field 'mLoadMore'");
    // The button is stored on the unbinder before its listener is set, so clearViews can detach it
    // later; the quoted text names the bound method in any lookup error.
    unbinder.leftButton = view = finder.findRequiredView(source, R.id.btn_menu_left, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too closely on one already passed
    // through, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.rightButton = view = finder.findRequiredView(source, R.id.btn_menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own unbinder type.
   */
  protected HistoricalUnbinder<T> createUnbinder(T target) {
    return new HistoricalUnbinder<T>(target);
  }

  protected static class HistoricalUnbinder<T extends HistoricalReservationActivity> implements Unbinder {
    private T target;

    View leftButton;

    View rightButton;

    protected HistoricalUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mTv_All = null;
      target.mTv_Unpaid = null;
      target.mTv_AlreadyPaid = null;
      target.pullContent = null;
      target.mLv_Record = null;
      target.mLoadMore = null;
      
      leftButton.setOnClickListener(null);
      rightButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so clearing runs at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
