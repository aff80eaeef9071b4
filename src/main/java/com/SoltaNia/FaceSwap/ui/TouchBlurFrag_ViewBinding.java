/*
 * Connects TouchBlurFrag's eight view fields to its layout by id, casting each to its field type.
 * The done and back views also get debounced listeners that forward to the fragment's onClick.
 * unbind clears all eight fields, removes both listeners, and may run only once.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.component.Second;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds TouchBlurFrag's views and sends clicks on done and back to TouchBlurFrag.onClick.
 */
public class TouchBlurFrag_ViewBinding implements Unbinder {
  private TouchBlurFrag target;

  /**
   * Kept, as is viewFabBack, only so unbind can remove the listener set on it.
   */
  private View viewFabDone;

  private View viewFabBack;

  @UiThread
  public TouchBlurFrag_ViewBinding(final TouchBlurFrag target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", StartPointSeekBar.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", Second.class);
    // The layout id is secondlayout, while the field is secondLayout.
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.secondlayout, "field 'secondLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Lookup and cast are separate steps here because the uncast view is also kept in viewFabDone
    // for the listener.
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    // Both buttons call the same onClick, which has to tell them apart by view id.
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
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBlurFrag target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.seekbar = null;
    target.second = null;
    target.secondLayout = null;
    target.tvTitle = null;
    target.fabDone = null;
    target.fabBack = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
  }
}
