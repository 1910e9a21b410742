/*
 * Binds the views of ModifyRecordDetailActivity with ButterKnife and later releases them. bind
 * looks up each required view in source, casts it and stores it in the matching activity field.
 * For the six click targets (three images, the org text, the submit button and the scan icon) it
 * installs a debouncing listener that forwards to the activity's single onClick. The returned
 * holder keeps those six views so that unbind can detach their listeners and null every field that
 * bind set. Each holder unbinds once; a second call throws.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

/**
 * Fields are written directly on the target, so each bound field in the activity must be visible
 * from this package.
 */
public class ModifyRecordDetailActivity$$ViewBinder<T extends ModifyRecordDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The holder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found, and it is the value bind returns.
        ViewBindingHolder<T> holder = createUnbinder(target);
        // findRequiredView fails rather than returning null when the layout lacks the id, and the
        // description string names the field in that failure; castView then converts the view to
        // the field's declared type.
        target.mEdt_ownerName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mEdt_ownerName'"), R.id.tv_name, "field 'mEdt_ownerName'");
        target.mEdt_idType = finder.castView(finder.findRequiredView(source, R.id.tv_card_type, "field 'mEdt_idType'"), R.id.tv_card_type, "field 'mEdt_idType'");
        target.mTv_vehicle_Type = finder.castView(finder.findRequiredView(source, R.id.tv_vehicle_Type, "field 'mTv_vehicle_Type'"), R.id.tv_vehicle_Type, "field 'mTv_vehicle_Type'");
        target.mEdt_ownerId = finder.castView(finder.findRequiredView(source, R.id.edt_ownerId, "field 'mEdt_ownerId'"), R.id.edt_ownerId, "field 'mEdt_ownerId'");
        target.mEdt_ownerAddress = finder.castView(finder.findRequiredView(source, R.id.edt_ownerAddress, "field 'mEdt_ownerAddress'"), R.id.edt_ownerAddress, "field 'mEdt_ownerAddress'");
        target.mEdt_ownerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mEdt_ownerPhone'"), R.id.tv_phone, "field 'mEdt_ownerPhone'");
        target.mEdt_cardId = finder.castView(finder.findRequiredView(source, R.id.tv_cardId, "field 'mEdt_cardId'"), R.id.tv_cardId, "field 'mEdt_cardId'");
        target.mEdt_bicycleId = finder.castView(finder.findRequiredView(source, R.id.tv_bicycleId, "field 'mEdt_bicycleId'"), R.id.tv_bicycleId, "field 'mEdt_bicycleId'");
        target.mEdt_vin = finder.castView(finder.findRequiredView(source, R.id.edt_vin, "field 'mEdt_vin'"), R.id.edt_vin, "field 'mEdt_vin'");
        target.mEdt_machine_Number = finder.castView(finder.findRequiredView(source, R.id.edt_machine_Number, "field 'mEdt_machine_Number'"), R.id.edt_machine_Number, "field 'mEdt_machine_Number'");
        target.mEdt_bicycle_Brand = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Brand, "field 'mEdt_bicycle_Brand'"), R.id.edt_bicycle_Brand, "field 'mEdt_bicycle_Brand'");
        target.mEdt_bicycle_Type = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Type, "field 'mEdt_bicycle_Type'"), R.id.edt_bicycle_Type, "field 'mEdt_bicycle_Type'");
        target.mEdt_bicycle_Color = finder.castView(finder.findRequiredView(source, R.id.edt_bicycle_Color, "field 'mEdt_bicycle_Color'"), R.id.edt_bicycle_Color, "field 'mEdt_bicycle_Color'");
        // A view that is both a field and a click target is looked up once: the raw view goes into
        // the holder and gets the listener, and the cast copy goes into the field.
        View view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIv_photo' and method 'onClick'");
        target.mIv_photo = finder.castView(view, R.id.iv_photo, "field 'mIv_photo'");
        holder.photoView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
        // main thread has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_invoice, "field 'mIv_invoice' and method 'onClick'");
        target.mIv_invoice = finder.castView(view, R.id.iv_invoice, "field 'mIv_invoice'");
        holder.invoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_commitment, "field 'mIv_commitment' and method 'onClick'");
        target.mIv_commitment = finder.castView(view, R.id.iv_commitment, "field 'mIv_commitment'");
        holder.commitmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_org, "field 'mTv_org' and method 'onClick'");
        target.mTv_org = finder.castView(view, R.id.tv_org, "field 'mTv_org'");
        holder.orgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button and the scan icon have no activity field; only the holder keeps them,
        // so their listeners can be cleared later.
        holder.submitView = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        holder.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        holder.scanView = finder.findRequiredView(source, R.id.iv_home_scan, "method 'onClick'");
        holder.scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return holder;
    }

    /**
     * A subclass binder can override this to return a holder that also clears its own views.
     */
    protected ViewBindingHolder<T> createUnbinder(T target) {
        return new ViewBindingHolder<T>(target);
    }

    /**
     * Unbinder returned by bind. It holds the target until unbind and the six views whose
     * listeners it has to remove.
     */
    protected static class ViewBindingHolder<T extends ModifyRecordDetailActivity> implements Unbinder {
        private T target;

        View photoView;

        View invoiceView;

        View commitmentView;

        View orgView;

        View submitView;

        View scanView;

        /**
         * Nulls every field that bind set and removes the listeners from the held views, so those
         * views stop referencing the activity through the anonymous listeners.
         */
        protected void unbindViews(T target) {
            target.mEdt_ownerName = null;
            target.mEdt_idType = null;
            target.mTv_vehicle_Type = null;
            target.mEdt_ownerId = null;
            target.mEdt_ownerAddress = null;
            target.mEdt_ownerPhone = null;
            target.mEdt_cardId = null;
            target.mEdt_bicycleId = null;
            target.mEdt_vin = null;
            target.mEdt_machine_Number = null;
            target.mEdt_bicycle_Brand = null;
            target.mEdt_bicycle_Type = null;
            target.mEdt_bicycle_Color = null;
            photoView.setOnClickListener(null);
            target.mIv_photo = null;
            invoiceView.setOnClickListener(null);
            target.mIv_invoice = null;
            commitmentView.setOnClickListener(null);
            target.mIv_commitment = null;
            orgView.setOnClickListener(null);
            target.mTv_org = null;
            submitView.setOnClickListener(null);
            scanView.setOnClickListener(null);
        }

        protected ViewBindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, so each holder unbinds once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the reference releases the activity and marks this holder as used.
            target = null;
        }
    }
}
