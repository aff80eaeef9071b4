/*
 * Connects GalleryFragment's list, empty-state text, progress indicator, title and header buttons
 * to its fields. Three views, the empty text, done and back, each get a debouncing listener that
 * calls the fragment's single onClick, which tells them apart by id. unbind clears all of it and
 * may run only once.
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

/**
 * Binds GalleryFragment's views and sends clicks on back, delete and the empty text to
 * GalleryFragment.onClick.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View viewFabBack;

  private View viewFabDone;

  private View viewTxtEmpty;

  @UiThread
  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    // The layout id is recycler_view while the field is recyclerView, so renaming either side
    // means changing this lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The empty text is also clickable, so it is stored both as txtEmpty on the fragment and as
    // viewTxtEmpty for unbind.
    view = Utils.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty' and method 'onClick'");
    target.txtEmpty = Utils.castView(view, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    viewTxtEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id or a view of another type makes these lookups throw, with the quoted field name
    // in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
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
    GalleryFragment target = this.target;
    // Checking the target for null and then clearing it makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtEmpty = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.fabDone = null;
    target.fabBack = null;

    // Each saved view has its listener removed, so it no longer holds the fragment through that
    // listener.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewTxtEmpty.setOnClickListener(null);
    viewTxtEmpty = null;
  }
}
