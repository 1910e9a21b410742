/*
 * Binds five views of RecordOrderDetailActivity and sends clicks on the pay-immediately and delete
 * views to target.onClick. bind casts each required view onto its field. For the two clickable
 * views it also stores the raw view on the unbinder and installs a listener. unbind may run once:
 * it nulls the fields and removes both listeners through the stored views.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordOrderDetailActivity$$ViewBinder<T extends RecordOrderDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        RecordOrderDetailActivity$$ViewBinder.DetailActivityUnbinder<T> unbinder = createUnbinder(target);
        target.mLv_plate = finder.castView(finder.findRequiredView(source, R.id.lv_plate, "field 'mLv_plate'"), R.id.lv_plate, "field 'mLv_plate'");
        target.mTv_createTime = finder.castView(finder.findRequiredView(source, R.id.tv_createTime, "field 'mTv_createTime'"), R.id.tv_createTime, "field 'mTv_createTime'");
        target.mTv_priceDetail = finder.castView(finder.findRequiredView(source, R.id.tv_priceDetail, "field 'mTv_priceDetail'"), R.id.tv_priceDetail, "field 'mTv_priceDetail'");
        View view;
        // The message names both the field and the method, so an error for a missing id points at
        // both bindings.
        view = finder.findRequiredView(source, R.id.tv_pay_immediately, "field 'mTv_pay_immediately' and method 'onClick'");
        target.mTv_pay_immediately = finder.castView(view, R.id.tv_pay_immediately, "field 'mTv_pay_immediately'");
        // The pay-immediately view is kept so its listener can be cleared on unbind.
        unbinder.payView = view;
        // Butter Knife's debouncing listener filters out rapid repeat clicks, so a quick double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_deleteOrder, "field 'mTv_deleteOrder' and method 'onClick'");
        target.mTv_deleteOrder = finder.castView(view, R.id.tv_deleteOrder, "field 'mTv_deleteOrder'");
        // Kept for the same reason as the pay view, so its listener can be removed on unbind.
        unbinder.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected RecordOrderDetailActivity$$ViewBinder.DetailActivityUnbinder<T> createUnbinder(T target) {
        return new RecordOrderDetailActivity$$ViewBinder.DetailActivityUnbinder<>(target);
    }

    protected static class DetailActivityUnbinder<T extends RecordOrderDetailActivity> implements Unbinder {
        private T target;

        /**
         * Set only during bind. unbindViews calls methods on both stored views, so unbind must
         * follow a completed bind.
         */
        View payView;

        View deleteView;

        protected DetailActivityUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.mLv_plate = null;
            target.mTv_createTime = null;
            target.mTv_priceDetail = null;
            // Each listener is removed before its field is nulled, so the view no longer calls
            // back into the activity.
            payView.setOnClickListener(null);
            target.mTv_pay_immediately = null;
            deleteView.setOnClickListener(null);
            target.mTv_deleteOrder = null;
        }
    }
}
