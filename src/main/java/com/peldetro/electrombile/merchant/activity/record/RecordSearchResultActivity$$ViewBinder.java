/*
 * Binds the result list, its load-more container and the pull-to-refresh frame of the search
 * result screen into the activity's fields, and returns an unbinder that sets them back to null.
 * Each lookup is required, so a missing id fails inside bind. The unbinder can be used once; after
 * that it throws.
 */
package com.peldetro.electrombile.merchant.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordSearchResultActivity$$ViewBinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordSearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.mLv_record = finder.castView(finder.findRequiredView(source, R.id.lv_record, "field 'mLv_record'"), R.id.lv_record, "field 'mLv_record'");
    target.mLoadMore = finder.castView(finder.findRequiredView(source, R.id.all_orser_load_more, "field 'mLoadMore'"), R.id.all_orser_load_more, "field 'mLoadMore'");
    target.pullContent = finder.castView(finder.findRequiredView(source, R.id.parent_pull_content, "field 'pullContent'"), R.id.parent_pull_content, "field 'pullContent'");
    return unbinder;
  }

  protected SearchResultUnbinder<T> createUnbinder(T target) {
    return new SearchResultUnbinder<T>(target);
  }

  protected static class SearchResultUnbinder<T extends com.peldetro.electrombile.merchant.activity.record.RecordSearchResultActivity> implements Unbinder {
    private T target;

    protected SearchResultUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Only fields are cleared here; this binder attached no listeners, so none are removed.
     */
    protected void unbindViews(T target) {
      target.mLv_record = null;
      target.mLoadMore = null;
      target.pullContent = null;
    }
  }
}
