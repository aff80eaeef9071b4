/*
 * Binds BorderFrag's views by id as required views, so a missing id fails at bind time. Clicks on
 * the back and done buttons go to the fragment's onClick through debouncing listeners. unbind
 * nulls every field and detaches both listeners through views kept in this class's own fields.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BorderFrag_ViewBinding implements Unbinder {
  private BorderFrag target;

  /**
   * Kept here so unbind can still reach the view after target.fabBack is set to null.
   */
  private View viewFabBack;

  private View viewFabDone;

  @UiThread
  public BorderFrag_ViewBinding(final BorderFrag target, View source) {
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rvOverlay, "field 'rvOverlay'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    // One lookup serves both the field cast and the click listener, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap does not run onClick twice.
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
    BorderFrag target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivOverlay = null;
    target.bottomToolbar = null;
    target.rvOverlay = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // classes, which capture target.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
  }
}
