/*
 * Connects SquareFitFrag's fields to the views of its inflated layout. The constructor finds each
 * required view by id under source, casts it to the field's type and stores it in the fragment.
 * Back and done also get listeners that forward to the fragment's onClick. unbind reverses all of
 * this and may run only once.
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
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds SquareFitFrag's views and sends clicks on back and done to SquareFitFrag.onClick.
 */
public class SquareFitFrag_ViewBinding implements Unbinder {
  private SquareFitFrag target;

  /**
   * Kept, as is viewFabDone, so unbind can remove the click listener it set.
   */
  private View viewFabBack;

  private View viewFabDone;

  @UiThread
  public SquareFitFrag_ViewBinding(final SquareFitFrag target, View source) {
    this.target = target;

    View view;
    // The field descriptions appear only in the exception thrown when the id is missing from the
    // layout or has a different type.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    // DebouncingOnClickListener drops a click that arrives straight after another one, so a double
    // tap on Done does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFitFrag target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.progressBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it alive.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
  }
}
