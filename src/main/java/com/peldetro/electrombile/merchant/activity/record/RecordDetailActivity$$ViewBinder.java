/*
 * Binds RecordDetailActivity's views for ButterKnife. bind looks up each required view in the
 * source by id, casts it into the matching activity field, and sends clicks on the pay, refund and
 * delete buttons to the activity's onClick through debouncing listeners. Those three clicked views
 * are kept in the returned unbinder so their listeners can be detached later. unbind clears every
 * field and listener that bind set, and it can only run once; a second call throws
 * IllegalStateException.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ViewBinder<T> {
    /**
     * The unbinder is created before any lookup so each clicked view can be stored in it as soon
     * as it is found; findRequiredView fails on a missing id, and the quoted description names the
     * field in that failure.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.mTv_un_payment = finder.castView(finder.findRequiredView(source, R.id.tv_un_payment, "field 'mTv_un_payment'"), R.id.tv_un_payment, "field 'mTv_un_payment'");
        View view;
        // The pay button is needed both as a field and as a click source, so it is looked up once
        // into view and reused for the cast, the unbinder slot and the listener.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtn_pay' and method 'onClick'");
        target.mBtn_pay = finder.castView(view, R.id.btn_pay, "field 'mBtn_pay'");
        // Kept so releaseViews can remove the click listener; the activity's mBtn_pay field is
        // nulled separately.
        unbinder.payView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // the activity, so a double tap cannot start pay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTv_ownerAddress = finder.castView(finder.findRequiredView(source, R.id.tv_ownerAddress, "field 'mTv_ownerAddress'"), R.id.tv_ownerAddress, "field 'mTv_ownerAddress'");
        target.mIv_commitmentUrl = finder.castView(finder.findRequiredView(source, R.id.iv_commitmentUrl, "field 'mIv_commitmentUrl'"), R.id.iv_commitmentUrl, "field 'mIv_commitmentUrl'");
        target.mIv_invoiceUrl = finder.castView(finder.findRequiredView(source, R.id.iv_invoiceUrl, "field 'mIv_invoiceUrl'"), R.id.iv_invoiceUrl, "field 'mIv_invoiceUrl'");
        target.mTv_vin = finder.castView(finder.findRequiredView(source, R.id.tv_vin, "field 'mTv_vin'"), R.id.tv_vin, "field 'mTv_vin'");
        target.mTv_machineNumber = finder.castView(finder.findRequiredView(source, R.id.tv_machineNumber, "field 'mTv_machineNumber'"), R.id.tv_machineNumber, "field 'mTv_machineNumber'");
        target.mTv_bicycleBrand = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleBrand, "field 'mTv_bicycleBrand'"), R.id.tv_bicycleBrand, "field 'mTv_bicycleBrand'");
        target.mTv_bicycleType = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleType, "field 'mTv_bicycleType'"), R.id.tv_bicycleType, "field 'mTv_bicycleType'");
        target.mTv_vehicleType = finder.castView(finder.findRequiredView(source, R.id.tv_vehicleType, "field 'mTv_vehicleType'"), R.id.tv_vehicleType, "field 'mTv_vehicleType'");
        target.tv_bicycleColor = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleColor, "field 'tv_bicycleColor'"), R.id.tv_bicycleColor, "field 'tv_bicycleColor'");
        // The refund button follows the same pattern as pay: one lookup, a field cast, a stored
        // reference for unbinding, and a forwarding listener.
        view = finder.findRequiredView(source, R.id.btn_Refund, "field 'mBtn_Refund' and method 'onClick'");
        target.mBtn_Refund = finder.castView(view, R.id.btn_Refund, "field 'mBtn_Refund'");
        unbinder.refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLl_pay = finder.castView(finder.findRequiredView(source, R.id.ll_pay, "field 'mLl_pay'"), R.id.ll_pay, "field 'mLl_pay'");
        target.mTv_orgName = finder.castView(finder.findRequiredView(source, R.id.tv_orgName, "field 'mTv_orgName'"), R.id.tv_orgName, "field 'mTv_orgName'");
        // The delete button has no field in the activity, so it is bound only for its click, and
        // the unbinder reference is the only handle kept on it.
        view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        unbinder.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This factory is protected so a subclass binder can supply its own ViewUnbinder while reusing
     * bind.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the three clicked views from bind until unbind is called; a null target
     * marks the bindings as already released.
     */
    protected static class ViewUnbinder<T extends RecordDetailActivity> implements Unbinder {
        View payView;

        View refundView;

        View deleteView;

        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Undoes bind in the same order: it nulls each activity field and detaches the listeners
         * from the stored pay, refund and delete views.
         */
        protected void releaseViews(T target) {
            target.mTv_un_payment = null;
            payView.setOnClickListener(null);
            target.mBtn_pay = null;
            target.mTv_ownerAddress = null;
            target.mIv_commitmentUrl = null;
            target.mIv_invoiceUrl = null;
            target.mTv_vin = null;
            target.mTv_machineNumber = null;
            target.mTv_bicycleBrand = null;
            target.mTv_bicycleType = null;
            target.mTv_vehicleType = null;
            target.tv_bicycleColor = null;
            refundView.setOnClickListener(null);
            target.mBtn_Refund = null;
            target.mLl_pay = null;
            target.mTv_orgName = null;
            deleteView.setOnClickListener(null);
        }

        @Override public final void unbind() {
            // After the first unbind, target is null, so this guard turns any repeated unbind into
            // an exception rather than a second release.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }
}
