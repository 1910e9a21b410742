/*
 * Binds six views of RecordOrderActivity by id and later clears them. bind looks up each required
 * view in the source through the Finder, casts it to the field's type, stores it on the target,
 * and returns the unbinder from createUnbinder. That unbinder keeps the target until unbind is
 * called, then nulls the same six fields and drops its own reference, so it can be used once.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecordOrderActivity$$ViewBinder<T extends RecordOrderActivity> implements ViewBinder<T> {
    /**
     * The description string names the field, so the error Butter Knife raises for a missing id
     * points at that field. Binding stops at the first view that is missing.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        RecordOrderActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.mTv_All = finder.castView(finder.findRequiredView(source, R.id.tv_all, "field 'mTv_All'"), R.id.tv_all, "field 'mTv_All'");
        target.mTv_Unpaid = finder.castView(finder.findRequiredView(source, R.id.tv_Unpaid, "field 'mTv_Unpaid'"), R.id.tv_Unpaid, "field 'mTv_Unpaid'");
        target.mTv_AlreadyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'"), R.id.tv_Already_paid, "field 'mTv_AlreadyPaid'");
        target.pullContent = finder.castView(finder.findRequiredView(source, R.id.parent_pull_content, "field 'pullContent'"), R.id.parent_pull_content, "field 'pullContent'");
        target.mLoadMore = finder.castView(finder.findRequiredView(source, R.id.all_orser_load_more, "field 'mLoadMore'"), R.id.all_orser_load_more, "field 'mLoadMore'");
        target.mLv_record = finder.castView(finder.findRequiredView(source, R.id.lv_record, "field 'mLv_record'"), R.id.lv_record, "field 'mLv_record'");
        return unbinder;
    }

    /**
     * This is protected so a subclass binder can return its own unbinder subtype that clears more
     * fields.
     */
    protected RecordOrderActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
        return new RecordOrderActivity$$ViewBinder.ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends RecordOrderActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The target is nulled after the first unbind, so a second call throws instead of
            // clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Clears the fields in the order bind set them, so the activity holds no views after
         * unbinding.
         */
        protected void unbindViews(T target) {
            target.mTv_All = null;
            target.mTv_Unpaid = null;
            target.mTv_AlreadyPaid = null;
            target.pullContent = null;
            target.mLoadMore = null;
            target.mLv_record = null;
        }
    }
}
