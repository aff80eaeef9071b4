/*
 * Finds StickerFrag's RecyclerView by id under source and stores it in the fragment's field;
 * unbind clears it and may run only once.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;

/**
 * Binds StickerFrag's grid.
 */
public class StickerFrag_ViewBinding implements Unbinder {
  private StickerFrag target;

  @UiThread
  public StickerFrag_ViewBinding(StickerFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerFrag target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
