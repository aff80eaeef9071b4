/*
 * Fills AdjustFrag's annotated view fields from the inflated layout by id, failing with an error
 * that names the field when a view is missing or of the wrong type. It routes clicks on ivReset,
 * fabBack and fabDone to the fragment's onClick. unbind reverses all of this, nulling the fields
 * and detaching the click listeners, and may run only once.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag_ViewBinding implements Unbinder {
  private AdjustFrag target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View viewIvReset;

  private View viewFabBack;

  private View viewFabDone;

  @UiThread
  public AdjustFrag_ViewBinding(final AdjustFrag target, View source) {
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
    // A single lookup serves both the ivReset field and its click binding; castView checks the
    // type.
    view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset' and method 'onClick'");
    target.ivReset = Utils.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
    viewIvReset = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustFrag target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.bottomToolbar = null;
    target.sbValue = null;
    target.tabLayout = null;
    target.ivReset = null;
    target.seekBarsCont = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click listeners.
    viewIvReset.setOnClickListener(null);
    viewIvReset = null;
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
  }
}
