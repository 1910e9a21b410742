/*
 * Connects HistoricalRecordActivityV2's view fields to the views of a layout and sends the clicks
 * of five of those views to its onClick. bind looks up each id through the Finder and casts the
 * view into the matching field. For each clickable view it also keeps the raw View in a
 * ViewHolderUnbinder, so the listener can be removed later. The returned unbinder holds the target
 * until unbind, which clears those listeners and nulls every bound field; a second unbind call
 * fails.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class HistoricalRecordActivityV2$$ViewBinder<T extends HistoricalRecordActivityV2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as its listener is attached.
    ViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws an exception that quotes the description string when the id is
    // absent from source, so a missing view stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_menu_left, "field 'mIv_MenuLeft' and method 'onClick'");
    // castView converts to the field's declared type and reports the field name if the view is of
    // another type.
    target.mIv_MenuLeft = finder.castView(view, R.id.btn_menu_left, "field 'mIv_MenuLeft'");
    viewBinding.menuLeftView = view;
    // Each listener captures the final target and passes on the clicked view, so onClick must tell
    // the five sources apart by id; DebouncingOnClickListener drops a click that follows another
    // too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only assigned; the unbinder keeps no reference to them
    // because there is no listener to detach.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTv_Title'");
    target.mTv_Title = finder.castView(view, R.id.tv_title, "field 'mTv_Title'");
    view = finder.findRequiredView(source, R.id.btn_menu_right, "field 'mBtn_MenuRight' and method 'onClick'");
    target.mBtn_MenuRight = finder.castView(view, R.id.btn_menu_right, "field 'mBtn_MenuRight'");
    viewBinding.menuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTv_Right' and method 'onClick'");
    target.mTv_Right = finder.castView(view, R.id.tv_right, "field 'mTv_Right'");
    viewBinding.rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTv_All'");
    target.mTv_All = finder.castView(view, R.id.tv_all, "field 'mTv_All'");
    view = finder.findRequiredView(source, R.id.tv_Unpaid, "field 'mTv_Unpaid'");
    target.mTv_Unpaid = finder.castView(view, R.id.tv_Unpaid, "field 'mTv_Unpaid'");
    view = finder.findRequiredView(source, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
    target.mTv_AlreadyPaid = finder.castView(view, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
    view = finder.findRequiredView(source, R.id.tv_Refund, "field 'mTv_Refund'");
    target.mTv_Refund = finder.castView(view, R.id.tv_Refund, "field 'mTv_Refund'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLl_Pay'");
    target.mLl_Pay = finder.castView(view, R.id.ll_pay, "field 'mLl_Pay'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'mLv_Record'");
    target.mLv_Record = finder.castView(view, R.id.lv_record, "field 'mLv_Record'");
    view = finder.findRequiredView(source, R.id.parent_pull_content, "field 'pullContent'");
    target.pullContent = finder.castView(view, R.id.parent_pull_content, "field 'pullContent'");
    view = finder.findRequiredView(source, R.id.all_orser_load_more, "field 'mLoadMore'");
    target.mLoadMore = finder.castView(view, R.id.all_orser_load_more, "field 'mLoadMore'");
    view = finder.findRequiredView(source, R.id.tv_immediately_pay, "field 'mTv_immediately_pay' and method 'onClick'");
    target.mTv_immediately_pay = finder.castView(view, R.id.tv_immediately_pay, "field 'mTv_immediately_pay'");
    viewBinding.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'mCb_select_all' and method 'onClick'");
    target.mCb_select_all = finder.castView(view, R.id.cb_select_all, "field 'mCb_select_all'");
    viewBinding.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected hook, so a subclass binder can supply its own unbinder subclass; bind expects a
   * fresh instance on each call.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * Holds only the views that received listeners, since those are the ones that must be cleared on
   * unbind.
   */
  protected static class ViewHolderUnbinder<T extends HistoricalRecordActivityV2> implements Unbinder {
    private T target;

    View menuLeftView;

    View menuRightView;

    View rightTextView;

    View payView;

    View selectAllView;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Assumes bind ran to the end, because each stored view is dereferenced without a null check.
     */
    protected void unbindViews(T target) {
      menuLeftView.setOnClickListener(null);
      target.mIv_MenuLeft = null;
      target.mTv_Title = null;
      menuRightView.setOnClickListener(null);
      target.mBtn_MenuRight = null;
      rightTextView.setOnClickListener(null);
      target.mTv_Right = null;
      target.mTv_All = null;
      target.mTv_Unpaid = null;
      target.mTv_AlreadyPaid = null;
      target.mTv_Refund = null;
      target.mLl_Pay = null;
      target.mLv_Record = null;
      target.pullContent = null;
      target.mLoadMore = null;
      payView.setOnClickListener(null);
      target.mTv_immediately_pay = null;
      selectAllView.setOnClickListener(null);
      target.mCb_select_all = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the target after clearing releases the activity and arms the double-unbind check
      // above.
      this.target = null;
    }
  }
}
