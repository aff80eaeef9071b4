/*
 * Connects EditFrag's layout to its fields and click handler, extending the binding of its parent
 * StickerParentFrag. The constructor runs the parent binding first, then looks up sixteen views
 * into fields and attaches debouncing listeners to eighteen clickable views. Each listener calls
 * the single EditFrag.onClick, which must tell the views apart by id. unbind reverses this: it
 * clears this class's fields and listeners and then calls the parent's unbind.
 */
package com.SoltaNia.FaceSwap.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SoltaNia.FaceSwap.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Binds EditFrag's own views on top of StickerParentFrag's, and sends clicks on the tools, the
 * bars and the text tabs to EditFrag.onClick.
 */
public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
  /**
   * Typed as EditFrag so the fields below can be set on it. unbind nulls this reference, and that
   * null is how a second unbind call is detected.
   */
  private EditFrag target;

  /**
   * One saved reference per clickable view, used only by unbind to remove its listener. Effects,
   * adjust, crop and the other tools have no field on EditFrag, so these are the only references
   * to them.
   */
  private View viewEditBody;

  private View viewAccessories;

  private View viewSticker;

  private View viewEffects;

  private View viewAdjust;

  private View viewCrop;

  private View viewSquareFit;

  private View viewText;

  private View viewBorder;

  private View viewTilt;

  private View viewFabBack;

  private View viewFabDone;

  private View viewIvAddSticker;

  private View viewIvEdit;

  private View viewIvFonts;

  private View viewIvColors;

  private View viewIvShadow;

  private View viewIvTexture;

  @UiThread
  public EditFrag_ViewBinding(final EditFrag target, View source) {
    // The parent binds first, so StickerParentFrag's views are in place before any of EditFrag's;
    // both bindings read from the same source view.
    super(target, source);
    this.target = target;

    View view;
    // ivMain is cast to ImageGLSurfaceView, and the lookup throws if the id is missing or the view
    // in the layout has another type.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // Back and done use one lookup for both the field and the listener, so the same View object
    // ends up in fabBack and viewFabBack.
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
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    // actionBar, seekBarsCont and flMain are bound as plain View, so the layout may use any view
    // type for them.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    // editBody, accessories and sticker are both stored on EditFrag and clickable, so each gets a
    // field on the fragment and a saved view here.
    view = Utils.findRequiredView(source, R.id.editBody, "field 'editBody' and method 'onClick'");
    target.editBody = view;
    viewEditBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessories, "field 'accessories' and method 'onClick'");
    target.accessories = view;
    viewAccessories = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker, "field 'sticker' and method 'onClick'");
    target.sticker = view;
    viewSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the tool and text-tab buttons are click-only: they exist here for their
    // listeners and are not stored on EditFrag.
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    viewEffects = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    viewAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
    viewSquareFit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.border, "method 'onClick'");
    viewBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
    viewTilt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text-tab buttons route to the same onClick as the tools, so adding a button here also
    // needs a matching id case there.
    view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
    viewIvAddSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
    viewIvFonts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
    viewIvColors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
    viewIvShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
    viewIvTexture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing the target first makes a repeated unbind throw before any field or
    // listener is touched.
    EditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same sixteen fields the constructor set, so the fragment holds no views from this
    // layout afterwards.
    target.ivMain = null;
    target.progressBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.ivOverlay = null;
    target.rvFilters = null;
    target.bottomTools = null;
    target.actionBar = null;
    target.sbValue = null;
    target.ivCompare = null;
    target.seekBarsCont = null;
    target.flMain = null;
    target.editBody = null;
    target.accessories = null;
    target.sticker = null;

    // Detaches all eighteen listeners, so the views no longer reach the fragment through the
    // anonymous listeners that captured it.
    viewEditBody.setOnClickListener(null);
    viewEditBody = null;
    viewAccessories.setOnClickListener(null);
    viewAccessories = null;
    viewSticker.setOnClickListener(null);
    viewSticker = null;
    viewEffects.setOnClickListener(null);
    viewEffects = null;
    viewAdjust.setOnClickListener(null);
    viewAdjust = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewSquareFit.setOnClickListener(null);
    viewSquareFit = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewBorder.setOnClickListener(null);
    viewBorder = null;
    viewTilt.setOnClickListener(null);
    viewTilt = null;
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewIvAddSticker.setOnClickListener(null);
    viewIvAddSticker = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvFonts.setOnClickListener(null);
    viewIvFonts = null;
    viewIvColors.setOnClickListener(null);
    viewIvColors = null;
    viewIvShadow.setOnClickListener(null);
    viewIvShadow = null;
    viewIvTexture.setOnClickListener(null);
    viewIvTexture = null;

    // The parent is unbound last, after this class's own state is gone, and it clears
    // StickerParentFrag's bindings.
    super.unbind();
  }
}
