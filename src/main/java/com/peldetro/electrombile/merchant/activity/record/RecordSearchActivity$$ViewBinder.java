/*
 * Binds the search screen's history list and search box into the activity, and wires the back icon
 * and the right-hand action button to the activity's onClick. The returned SearchUnbinder
 * remembers those two buttons, so unbind can detach their listeners as well as clear the fields.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordSearchActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Kept as the concrete type because the button references are stored on it for later cleanup.
    SearchUnbinder<T> unbinder = createUnbinder(target);
    target.mLvTrack = finder.castView(finder.findRequiredView(source, R.id.lv_bile_track, "field 'mLvTrack'"), R.id.lv_bile_track, "field 'mLvTrack'");
    target.mEdt_actionbar_search = finder.castView(finder.findRequiredView(source, R.id.edt_actionbar_search, "field 'mEdt_actionbar_search'"), R.id.edt_actionbar_search, "field 'mEdt_actionbar_search'");
    unbinder.backButton = finder.findRequiredView(source, R.id.img_menu_left, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not fire onClick twice.
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.rightButton = finder.findRequiredView(source, R.id.btn_menu_right, "method 'onClick'");
    unbinder.rightButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SearchUnbinder<T> createUnbinder(T target) {
    return new SearchUnbinder<T>(target);
  }

  protected static class SearchUnbinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordSearchActivity> implements Unbinder {
    private T target;

    View backButton;

    View rightButton;

    protected SearchUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mLvTrack = null;
      target.mEdt_actionbar_search = null;
      // Removing the listeners drops the references that the anonymous listeners hold to the
      // activity.
      backButton.setOnClickListener(null);
      rightButton.setOnClickListener(null);
    }
  }
}
