/*
 * Binds StickerParentFrag's view fields to views found by id under a source view and clears them
 * again in unbind. The constructor throws through Utils if a required view is missing or of the
 * wrong type. Unbind may run only once, because it clears target and a second call throws
 * IllegalStateException.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the fragment only from construction until unbind, so after unbinding this object no longer
 * keeps the fragment reachable.
 */
public class StickerParentFrag_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-unbound flag.
   */
  private StickerParentFrag target;

  @UiThread
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, and the quoted field name labels any
    // error; plain View fields use findRequiredView, which needs no type check.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
    target.tlStickerCat = Utils.findRequiredViewAsType(source, R.id.tlStickerCat, "field 'tlStickerCat'", TabLayout.class);
    target.contSticker = Utils.findRequiredView(source, R.id.contSticker, "field 'contSticker'");
    target.contStickerTools = Utils.findRequiredView(source, R.id.contStickerTools, "field 'contStickerTools'");
    target.contSbStickerOpacity = Utils.findRequiredView(source, R.id.contSbStickerOpacity, "field 'contSbStickerOpacity'");
    target.sbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.sbStickerOpacity, "field 'sbStickerOpacity'", StartPointSeekBar.class);
    target.contText = Utils.findRequiredView(source, R.id.contText, "field 'contText'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.ivTextBG = Utils.findRequiredViewAsType(source, R.id.ivTextBG, "field 'ivTextBG'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
    target.contTextTools = Utils.findRequiredView(source, R.id.contTextTools, "field 'contTextTools'");
    target.contTextToolsBar = Utils.findRequiredView(source, R.id.contTextToolsBar, "field 'contTextToolsBar'");
    target.ivFonts = Utils.findRequiredViewAsType(source, R.id.ivFonts, "field 'ivFonts'", ImageView.class);
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.ivTexture = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivTexture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerParentFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails at the check above.
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so the fragment's
    // view-using methods must not run after this.
    target.stickerView = null;
    target.vpSticker = null;
    target.tlStickerCat = null;
    target.contSticker = null;
    target.contStickerTools = null;
    target.contSbStickerOpacity = null;
    target.sbStickerOpacity = null;
    target.contText = null;
    target.textSelected = null;
    target.ivTextBG = null;
    target.ivEdit = null;
    target.rvFonts = null;
    target.rvColors = null;
    target.rvTextures = null;
    target.contTextTools = null;
    target.contTextToolsBar = null;
    target.ivFonts = null;
    target.ivColors = null;
    target.ivShadow = null;
    target.ivTexture = null;
  }
}
