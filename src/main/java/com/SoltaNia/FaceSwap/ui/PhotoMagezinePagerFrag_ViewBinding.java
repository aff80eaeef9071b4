/*
 * Binds PhotoMagezinePagerFrag's tabs, pager, title and both buttons into its fields, and clears
 * them again on unbind. Only the back button gets a listener, and it is the only view this class
 * holds on to.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;

/**
 * Binds PhotoMagezinePagerFrag's views and sends clicks on back to PhotoMagezinePagerFrag.onClick.
 */
public class PhotoMagezinePagerFrag_ViewBinding implements Unbinder {
  private PhotoMagezinePagerFrag target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewFabBack;

  @UiThread
  public PhotoMagezinePagerFrag_ViewBinding(final PhotoMagezinePagerFrag target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field and the click listener; castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fabDone is bound only as a field, since the fragment hides it and has no click handler for
    // it.
    target.fabDone = Utils.findRequiredViewAsType(source, R.id.fabDone, "field 'fabDone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoMagezinePagerFrag target = this.target;
    // The target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.fabBack = null;
    target.fabDone = null;

    // Removing the listener drops its captured reference to the fragment.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
  }
}
