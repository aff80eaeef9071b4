/*
 * Adds PhotoMagezineFrag's own views on top of the views that BaseCollageFragment's binding
 * handles, and routes its three clicks. The constructor lets the superclass bind first and then
 * binds this class's fields and listeners. unbind undoes this in reverse order: it clears its own
 * fields and listeners and then calls the superclass unbind.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;

/**
 * Binds PhotoMagezineFrag's views on top of BaseCollageFragment's, and sends clicks on back, done
 * and the library to PhotoMagezineFrag.onClick.
 */
public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Kept separately from the superclass's target so this class can detect its own second unbind.
   */
  private PhotoMagezineFrag target;

  private View viewFabBack;

  private View viewFabDone;

  private View viewBtnLibrary;

  @UiThread
  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The base bindings run first, so the base fields are set before any field of this class.
    super(target, source);
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // fabBack is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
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
    // btnLibrary only receives clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btnLibrary, "method 'onClick'");
    viewBtnLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoMagezineFrag target = this.target;
    // Checked before anything is cleared, so a second unbind throws before super.unbind runs a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.tvTitle = null;
    target.fabBack = null;
    target.fabDone = null;

    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewBtnLibrary.setOnClickListener(null);
    viewBtnLibrary = null;

    // Called last, so the base fields are released only after this class's own views.
    super.unbind();
  }
}
