/*
 * Connects DoneFragment's layout views to its fields and wires the back and My work buttons to its
 * onClick through ButterKnife's debouncing listeners. unbind undoes both and may run only once.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;

/**
 * Binds DoneFragment's views and sends clicks on back and My work to DoneFragment.onClick.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners; btnMyWork has no field
   * on the fragment, so this is the only reference to it.
   */
  private View viewFabBack;

  private View viewBtnMyWork;

  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fabDone = Utils.findRequiredViewAsType(source, R.id.fabDone, "field 'fabDone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnMyWork, "method 'onClick'");
    viewBtnMyWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneFragment target = this.target;
    // The target is read and cleared first, so a second unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.tvTitle = null;
    target.fabBack = null;
    target.fabDone = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewBtnMyWork.setOnClickListener(null);
    viewBtnMyWork = null;
  }
}
