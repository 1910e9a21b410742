/*
 * Connects SearchReservationActivity to its layout: bind finds each required view in the source by
 * id and casts three text inputs and two time labels into the activity's fields. It gives five
 * views a debouncing click listener that forwards to the activity's onClick: the two time labels,
 * the two time rows and the submit button. Those five views are kept on the ReservationUnbinder
 * that bind returns. Calling unbind once clears their listeners and nulls the activity's fields; a
 * second call throws.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.peldetro.electrombile.merchant.R;

public class SearchReservationActivity$$ViewBinder<T extends SearchReservationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored on it as soon as it is
    // found, because releaseViews later needs every one of them set.
    ReservationUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'"), R.id.edt_name, "field 'mEdtName'");
    target.mEdtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtCardId = finder.castView(finder.findRequiredView(source, R.id.edt_cardId, "field 'mEdtCardId'"), R.id.edt_cardId, "field 'mEdtCardId'");
    View view;
    // One lookup serves both the field cast and the click listener.
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTv_end_time' and method 'onClick'");
    target.mTv_end_time = finder.castView(view, R.id.tv_end_time, "field 'mTv_end_time'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'mTv_begin_time' and method 'onClick'");
    target.mTv_begin_time = finder.castView(view, R.id.tv_begin_time, "field 'mTv_begin_time'");
    unbinder.beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These rows have no field; they are kept on the unbinder only so their listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    unbinder.startTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    unbinder.endTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can supply its own unbinder subclass.
   */
  protected ReservationUnbinder<T> createUnbinder(T target) {
    return new ReservationUnbinder<>(target);
  }

  protected static class ReservationUnbinder<T extends SearchReservationActivity> implements Unbinder {
    private T target;

    View endTimeView;

    View beginTimeView;

    View startTimeLayout;

    View endTimeLayout;

    View submitButton;

    protected ReservationUnbinder(T target) {
      this.target = target;
    }

    /**
     * Undoes bind by nulling the same five activity fields and detaching the five click listeners;
     * it relies on bind having filled every view field here.
     */
    protected void releaseViews(T target) {
      target.mEdtName = null;
      target.mEdtPhone = null;
      target.mEdtCardId = null;
      endTimeView.setOnClickListener(null);
      target.mTv_end_time = null;
      beginTimeView.setOnClickListener(null);
      target.mTv_begin_time = null;
      startTimeLayout.setOnClickListener(null);
      endTimeLayout.setOnClickListener(null);
      submitButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The target doubles as the bound flag: it is nulled after release, so a repeat unbind fails
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
