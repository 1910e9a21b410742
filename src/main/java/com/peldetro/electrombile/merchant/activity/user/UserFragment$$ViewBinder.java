/*
 * ButterKnife binder for UserFragment: bind looks up the name TextView and nine clickable views in
 * the inflated layout and assigns the TextView to the fragment field. It also attaches a
 * debouncing listener to each clickable view that forwards to UserFragment.onClick. Each clickable
 * view is kept in the returned ViewUnbinder, which later clears the field and detaches those
 * listeners. The ids wired here mirror the @OnClick list on UserFragment.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so each view can be recorded in it as it is wired.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Required lookup followed by a cast; the description string names the field for the error
        // message if the view is absent.
        target.mTv_user_name = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTv_user_name'"), R.id.tv_user_name, "field 'mTv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_record_order_complete, "method 'onClick'");
        unbinder.completeView = view;
        // Every listener here calls the same target.onClick, which branches on the view id; the
        // debouncing base class drops a click that arrives while an earlier one is still being
        // debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_record_order_undone, "method 'onClick'");
        unbinder.undoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_record_order_all, "method 'onClick'");
        unbinder.allOrdersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delivery_order, "method 'onClick'");
        unbinder.deliveryOrderView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_Delivery, "method 'onClick'");
        unbinder.deliveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_bill, "method 'onClick'");
        unbinder.myBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_statistics, "method 'onClick'");
        unbinder.statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_modify_info, "method 'onClick'");
        unbinder.modifyInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_setting, "method 'onClick'");
        unbinder.userSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder that bind returns.
     */
    protected UserFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T fragment) {
        return new UserFragment$$ViewBinder.ViewUnbinder<>(fragment);
    }

    protected static class ViewUnbinder<T extends UserFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind; null marks the bindings as already cleared.
         */
        private T target;
        View completeView;
        View undoneView;
        View allOrdersView;
        View deliveryOrderView;
        View deliveryView;
        View myBillView;
        View statisticsView;
        View modifyInfoView;
        View userSettingView;


        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * One-shot: the first call clears the bindings and a second call throws
         * IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }


        /**
         * Nulls the fragment's TextView field and removes each listener set in bind, using the
         * views stored during binding.
         */
        protected void unbindViews(T target) {
            target.mTv_user_name = null;
            this.completeView.setOnClickListener(null);
            this.undoneView.setOnClickListener(null);
            this.allOrdersView.setOnClickListener(null);
            this.deliveryOrderView.setOnClickListener(null);
            this.deliveryView.setOnClickListener(null);
            this.myBillView.setOnClickListener(null);
            this.statisticsView.setOnClickListener(null);
            this.modifyInfoView.setOnClickListener(null);
            this.userSettingView.setOnClickListener(null);
        }
    }
}
