/*
 * Connects SubActivity's ad banner and toolbar fields to its views, looked up by id under a root
 * view. unbind clears both fields and may run only once.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds SubActivity's ad banner and toolbar.
 */
public class SubActivity_ViewBinding implements Unbinder {
  private SubActivity target;

  @UiThread
  public SubActivity_ViewBinding(SubActivity target) {
    // The decor view roots the whole window, so the content view must already be set; otherwise
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubActivity_ViewBinding(SubActivity target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.toolbar = null;
  }
}
