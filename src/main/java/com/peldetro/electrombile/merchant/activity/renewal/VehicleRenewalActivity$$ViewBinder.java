/*
 * Binds VehicleRenewalActivity's record list and search box by id. It also sends clicks on the
 * right menu button to target.onClick through ButterKnife's debouncing listener. The unbinder
 * keeps that button so unbind can clear both fields and remove the listener, and a second unbind
 * throws.
 */
package com.peldetro.electrombile.merchant.activity.renewal;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class VehicleRenewalActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.renewal.VehicleRenewalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    VehicleRenewalUnbinder<T> unbinder = createUnbinder(target);
    target.mLv_record = finder.castView(finder.findRequiredView(source, R.id.lv_record, "field 'mLv_record'"), R.id.lv_record, "field 'mLv_record'");
    target.mEt_search = finder.castView(finder.findRequiredView(source, R.id.edt_actionbar_search, "field 'mEt_search'"), R.id.edt_actionbar_search, "field 'mEt_search'");
    // The button is kept on the unbinder, not the activity, because only the listener refers to it
    // and clearFields must reach it.
    unbinder.clickView = finder.findRequiredView(source, R.id.btn_menu_right, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so a double tap starts one reload rather
    // than two.
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected VehicleRenewalUnbinder<T> createUnbinder(T target) {
    return new VehicleRenewalUnbinder<T>(target);
  }

  protected static class VehicleRenewalUnbinder<T extends com.peldetro.electrombile.merchant.activity.renewal.VehicleRenewalActivity> implements Unbinder {
    private T target;

    View clickView;

    protected VehicleRenewalUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.mLv_record = null;
      target.mEt_search = null;

      // Removing the listener drops the reference to target that the anonymous listener captured
      // in bind.
      clickView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
