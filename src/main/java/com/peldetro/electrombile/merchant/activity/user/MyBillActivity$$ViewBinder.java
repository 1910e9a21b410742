/*
 * ButterKnife binder for MyBillActivity. bind injects the tv_money and lv_bill views into the
 * activity's fields and attaches a debouncing click listener on tv_date that forwards to
 * target.onClick. The unbinder keeps the date view so clearViews can remove that listener as well
 * as setting both fields to null. unbind works once and throws on a second call.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class MyBillActivity$$ViewBinder<T extends MyBillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    MyBillUnbinder<T> unbinder = createUnbinder(target);
    target.mTv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'mTv_money'"), R.id.tv_money, "field 'mTv_money'");
    target.mLv_bill = finder.castView(finder.findRequiredView(source, R.id.lv_bill, "field 'mLv_bill'"), R.id.lv_bill, "field 'mLv_bill'");
    // The "method 'onClick'" description appears in the exception message if tv_date is missing
    // from the layout.
    unbinder.dateView = finder.findRequiredView(source, R.id.tv_date, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap calls onClick only once.
    unbinder.dateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected MyBillUnbinder<T> createUnbinder(T target) {
    return new MyBillUnbinder<>(target);
  }

  protected static class MyBillUnbinder<T extends MyBillActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so clearViews can detach the listener that bind set on it.
     */
    View dateView;

    protected MyBillUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mTv_money = null;
      target.mLv_bill = null;

      dateView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
