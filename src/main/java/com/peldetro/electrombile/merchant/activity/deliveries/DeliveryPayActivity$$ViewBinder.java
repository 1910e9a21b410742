/*
 * Fills the activity's view fields by looking each one up by id in the given source and casting it
 * to the field's type. It also wires the submit button so that a click reaches the activity's
 * onClick through a debouncing listener. The returned unbinder keeps the target and the submit
 * button view. Calling unbind clears every bound field and removes the click listener; a second
 * call throws because the target has already been set to null.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class DeliveryPayActivity$$ViewBinder<T extends DeliveryPayActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
   * during binding rather than later. The quoted field name is the text used in that failure
   * message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.lv_payManner = finder.castView(finder.findRequiredView(source, R.id.lv_payManner, "field 'lv_payManner'"), R.id.lv_payManner, "field 'lv_payManner'");
    target.mTv_shopName = finder.castView(finder.findRequiredView(source, R.id.tv_shopName, "field 'mTv_shopName'"), R.id.tv_shopName, "field 'mTv_shopName'");
    target.mTv_contacts = finder.castView(finder.findRequiredView(source, R.id.tv_contacts, "field 'mTv_contacts'"), R.id.tv_contacts, "field 'mTv_contacts'");
    target.mTv_telephone = finder.castView(finder.findRequiredView(source, R.id.tv_telephone, "field 'mTv_telephone'"), R.id.tv_telephone, "field 'mTv_telephone'");
    target.mTv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTv_address'"), R.id.tv_address, "field 'mTv_address'");
    target.mTv_digcardAmount = finder.castView(finder.findRequiredView(source, R.id.tv_digcardAmount, "field 'mTv_digcardAmount'"), R.id.tv_digcardAmount, "field 'mTv_digcardAmount'");
    target.mTv_cardAmount = finder.castView(finder.findRequiredView(source, R.id.tv_cardAmount, "field 'mTv_cardAmount'"), R.id.tv_cardAmount, "field 'mTv_cardAmount'");
    target.mTv_Price_msg = finder.castView(finder.findRequiredView(source, R.id.tv_Price_msg, "field 'mTv_Price_msg'"), R.id.tv_Price_msg, "field 'mTv_Price_msg'");
    // The button view is looked up once and then used three ways: it is cast into the field,
    // stored in the unbinder, and given the click listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtn_submit' and method 'onClick'");
    target.mBtn_submit = finder.castView(view, R.id.btn_submit, "field 'mBtn_submit'");
    unbinder.submitButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a rapid double tap on submit does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two fields are declared as plain View, so no cast is applied to them.
    target.line_AccountBalance = finder.findRequiredView(source, R.id.line_AccountBalance, "field 'line_AccountBalance'");
    target.mLl_AccountBalance = finder.findRequiredView(source, R.id.ll_AccountBalance, "field 'mLl_AccountBalance'");
    target.mCradio_btn = finder.castView(finder.findRequiredView(source, R.id.radio_btn, "field 'mCradio_btn'"), R.id.radio_btn, "field 'mCradio_btn'");
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass binder supply its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends DeliveryPayActivity> implements Unbinder {
    private T target;

    /**
     * Kept so that unbindViews can detach the listener set in bind, without depending on the
     * activity's mBtn_submit field.
     */
    View submitButtonView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * The click listener is removed through the stored view, so the order relative to nulling
     * mBtn_submit does not matter.
     */
    protected void unbindViews(T target) {
      target.lv_payManner = null;
      target.mTv_shopName = null;
      target.mTv_contacts = null;
      target.mTv_telephone = null;
      target.mTv_address = null;
      target.mTv_digcardAmount = null;
      target.mTv_cardAmount = null;
      target.mTv_Price_msg = null;
      submitButtonView.setOnClickListener(null);
      target.mBtn_submit = null;
      target.line_AccountBalance = null;
      target.mLl_AccountBalance = null;
      target.mCradio_btn = null;
    }

    /**
     * Clears the bindings exactly once. The target is nulled afterwards, so a repeat call throws
     * IllegalStateException instead of touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
