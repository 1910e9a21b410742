/*
 * ButterKnife binder for ModifyUserInfoActivity. bind looks up the required tv_org view, casts it
 * into target.mTv_org and returns an unbinder that later sets that field to null. unbind works
 * once: the unbinder drops its target reference afterwards, so a second call throws
 * IllegalStateException.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ModifyUserInfoUnbinder<T> unbinder = createUnbinder(target);
    target.mTv_org = finder.castView(finder.findRequiredView(source, R.id.tv_org, "field 'mTv_org'"), R.id.tv_org, "field 'mTv_org'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own extra views.
   */
  protected ModifyUserInfoUnbinder<T> createUnbinder(T target) {
    return new ModifyUserInfoUnbinder<>(target);
  }

  protected static class ModifyUserInfoUnbinder<T extends ModifyUserInfoActivity> implements Unbinder {
    private T target;

    protected ModifyUserInfoUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mTv_org = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
