/*
 * Wires HomeFrag's views when its layout is bound and releases them again on unbind. The
 * constructor looks up each view in the inflated layout and stores the ad banner straight into
 * HomeFrag. Each button gets a listener that calls HomeFrag.onClick with the clicked view, so one
 * method tells the buttons apart by id. The button views are also kept in this object so that
 * unbind can detach their listeners later.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds HomeFrag's ad banner and sends clicks on its seven buttons to HomeFrag.onClick.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target here is how a second unbind is detected.
   */
  private HomeFrag target;

  /**
   * Each button view is held only so unbind can remove its listener; HomeFrag has no field for
   * them.
   */
  private View viewBtnEdit;

  private View viewBtnGrid;

  private View viewBtnLib;

  private View viewBtnBodySticker;

  private View viewBtnAccessories;

  private View viewBtnPrivacy;

  private View viewBtnSticker;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming "field 'adView'" if the id is missing
    // or the view is not an AdView, so a layout change shows up at bind time.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    viewBtnEdit = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, so as long as it stays on the button, the button
        // keeps HomeFrag reachable.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrid, "method 'onClick'");
    viewBtnGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLib, "method 'onClick'");
    viewBtnLib = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBodySticker, "method 'onClick'");
    viewBtnBodySticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccessories, "method 'onClick'");
    viewBtnAccessories = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "method 'onClick'");
    viewBtnPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "method 'onClick'");
    viewBtnSticker = view;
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
    HomeFrag target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the object cannot be reused after this point.
    this.target = null;

    target.adView = null;

    // Removing each listener breaks the link from the button back to the fragment that the
    // anonymous listener holds.
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnGrid.setOnClickListener(null);
    viewBtnGrid = null;
    viewBtnLib.setOnClickListener(null);
    viewBtnLib = null;
    viewBtnBodySticker.setOnClickListener(null);
    viewBtnBodySticker = null;
    viewBtnAccessories.setOnClickListener(null);
    viewBtnAccessories = null;
    viewBtnPrivacy.setOnClickListener(null);
    viewBtnPrivacy = null;
    viewBtnSticker.setOnClickListener(null);
    viewBtnSticker = null;
  }
}
