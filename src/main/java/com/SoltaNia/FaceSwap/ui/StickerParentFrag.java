/*
 * Runs a sticker editor: a StickerView canvas, a tabbed pager of sticker categories, an opacity
 * seek bar, and a text panel with font, color, shadow and texture pickers. Events from the canvas
 * decide whether the opacity bar and text tools are shown. Picker callbacks restyle the current
 * TextSticker and pass it back through replace so it redraws. The fields isStickerLayout and
 * isNewText record which add panel was opened last and whether confirmed text creates a sticker or
 * edits the current one, so showAddItemsCont and addTextSticker() depend on showStickerCont or
 * showTextCont having run first. onViewCreated dereferences the bound view fields, so they must
 * already be set when it runs.
 */
package com.SoltaNia.FaceSwap.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.adapter.ColorsListAdapter;
import com.SoltaNia.FaceSwap.adapter.FontListAdapter;
import com.SoltaNia.FaceSwap.adapter.StickerPagerAdapter;
import com.SoltaNia.FaceSwap.adapter.TexturesListAdapter;
import com.SoltaNia.FaceSwap.component.BlurBuilder;
import com.SoltaNia.FaceSwap.model.Category;
import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.model.FontsHelper;
import com.SoltaNia.FaceSwap.utility.AppUtilityMethods;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerParentFrag extends Fragment {
	@BindView(R.id.stickerView)
	StickerView stickerView;
	@BindView(R.id.vpSticker)
	ViewPager vpSticker;
	@BindView(R.id.tlStickerCat)
	TabLayout tlStickerCat;
	@BindView(R.id.contSticker)
	View contSticker;

	@BindView(R.id.contStickerTools)
	View contStickerTools;

	@BindView(R.id.contSbStickerOpacity)
	View contSbStickerOpacity;

	@BindView(R.id.sbStickerOpacity)
	StartPointSeekBar sbStickerOpacity;

	@BindView(R.id.contText)
	View contText;

	@BindView(R.id.textSelected)
	EditText textSelected;

	@BindView(R.id.ivTextBG)
	ImageView ivTextBG;

	@BindView(R.id.ivEdit)
	ImageView ivEdit;

	@BindView(R.id.rvFonts)
	RecyclerView rvFonts;

	@BindView(R.id.rvColors)
	RecyclerView rvColors;

	@BindView(R.id.rvTextures)
	RecyclerView rvTextures;

	@BindView(R.id.contTextTools)
	View contTextTools;

	@BindView(R.id.contTextToolsBar)
	View contTextToolsBar;

	@BindView(R.id.ivFonts)
	ImageView ivFonts;

	@BindView(R.id.ivColors)
	ImageView ivColors;

	@BindView(R.id.ivShadow)
	ImageView ivShadow;

	@BindView(R.id.ivTexture)
	ImageView ivTexture;


	/**
	 * One adapter per category set, created on first use and reused by later setTabAdapter calls;
	 * currentAdapter is whichever one the pager shows.
	 */
	private StickerPagerAdapter stickerPagerAdapter;
	private StickerPagerAdapter editBodyPagerAdapter;
	private StickerPagerAdapter accessoriesPagerAdapter;
	private StickerPagerAdapter currentAdapter;
	/**
	 * Set to true by showStickerCont() and to false by showTextCont; showAddItemsCont reads it to
	 * reopen the matching panel.
	 */
	protected boolean isStickerLayout;
	protected AppUtilityMethods appUtilityMethods;
	protected ImageUtility imageUtility;
	/**
	 * Set by showTextCont; when true, confirming text adds a new TextSticker, and otherwise the
	 * current sticker's text is rewritten.
	 */
	private boolean isNewText;
	private Bitmap blurBitmap;
	/**
	 * These hold color resource ids, not color ints, so each use resolves them through
	 * ContextCompat.getColor.
	 */
	protected final int selectedColor = R.color.colorAccent;
	protected final int normalColor = R.color.black;
	/**
	 * Last text-tool tab picked in setSelectionOfTabs; the color callback checks it to send a
	 * color to the shadow instead of the fill.
	 */
	private ImageView selectedTab;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUtility = ImageUtility.getInstance();
		appUtilityMethods = AppUtilityMethods.getInstance();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Canvas events from the listener below control whether the opacity bar and text tools are
		// visible.
		stickerView.setOnStickerOperationListener(stickerOperationListener);
		sbStickerOpacity.setOnSeekBarChangeListener(sbStickerChangeListener);
		sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));
		// The opacity bar starts hidden until a sticker is added or clicked.
		showSbStickerOpacity(false);
		// A one-row horizontal grid, so the pickers scroll sideways in a single line.
		rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
		FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
			@Override
			public void onComplete(Object data) {
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null && sticker instanceof TextSticker) {
					// The callback data is a font asset path, and each pick loads a new Typeface
					// from assets.
					Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) data);
					((TextSticker) sticker).setTypeface(typeface);
					// replace puts the restyled sticker back so the canvas redraws it.
					stickerView.replace(sticker);
				}
			}
		});
		rvFonts.setAdapter(fontListAdapter);

		rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
		ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
			@Override
			public void onComplete(Object data) {
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null && sticker instanceof TextSticker) {
					// The colors adapter passes a boxed Integer color value.
					int color = (Integer) data;
					// The shadow tab routes the picked color to the text shadow
					if (selectedTab != null && selectedTab == ivShadow) {
						((TextSticker) sticker).setTextShadow(color);
					} else {
						((TextSticker) sticker).setTextColor(color);
					}
					stickerView.replace(sticker);
				}
			}
		});
		rvColors.setAdapter(colorsListAdapter);

		rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
		TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ICallBack() {
			@Override
			public void onComplete(Object data) {
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null && sticker instanceof TextSticker) {
					// data is a resource id, which setTextPattern resolves with the fragment's
					// Resources.
					int texture = (Integer) data;
					((TextSticker) sticker).setTextPattern(getResources(), texture);
					stickerView.replace(sticker);
				}
			}
		});
		rvTextures.setAdapter(texturesListAdapter);


		// Adds an over-scroll bounce effect to each horizontal picker.
		OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
		OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
		OverScrollDecoratorHelper.setUpOverScroll(rvTextures, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
		// Fonts is the tool shown by default, and this call also sets selectedTab to ivFonts.
		showTextView(ivFonts, rvFonts);
	}

	/**
	 * Points the pager and tab strip at one of the three DataHelper category arrays. The arrays
	 * are matched by reference (==), so any other array matches no branch and currentAdapter keeps
	 * its earlier value, which is null if no earlier call set it.
	 */
	public void setTabAdapter(Category[] stickersCat) {
		// Five or fewer tabs use fixed widths, and six or more scroll: 5 gives MODE_FIXED, 6 gives
		// MODE_SCROLLABLE.
		if (stickersCat.length <= 5) {
			tlStickerCat.setTabMode(TabLayout.MODE_FIXED);
		} else {
			tlStickerCat.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
		if (stickersCat == DataHelper.categoriesStickers) {
			if (stickerPagerAdapter == null) {
				stickerPagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), stickersCat);
			}
			currentAdapter = stickerPagerAdapter;
		} else if (stickersCat == DataHelper.categoriesEditBody) {
			if (editBodyPagerAdapter == null) {
				editBodyPagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), stickersCat);
			}
			currentAdapter = editBodyPagerAdapter;
		} else if (stickersCat == DataHelper.categoriesAccessories) {
			if (accessoriesPagerAdapter == null) {
				accessoriesPagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), stickersCat);
			}
			currentAdapter = accessoriesPagerAdapter;
		}
		vpSticker.setAdapter(currentAdapter);
		// Old listeners are cleared first so repeated calls don't stack tint listeners;
		// setupWithViewPager then rebuilds the tabs from the new adapter.
		tlStickerCat.clearOnTabSelectedListeners();
		tlStickerCat.setupWithViewPager(vpSticker);
		tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting or reselecting a tab makes the pager visible again if it had been
				// hidden.
				if (vpSticker.getVisibility() != View.VISIBLE) {
					vpSticker.setVisibility(View.VISIBLE);
				}
				setTabLayoutIconTint(true, tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				setTabLayoutIconTint(false, tab);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if (vpSticker.getVisibility() != View.VISIBLE) {
					vpSticker.setVisibility(View.VISIBLE);
				}
			}
		});
		// Must run after setupWithViewPager, because it replaces the views of the tabs that call
		// created, one tab per entry of stickersCat.
		setupTabIcons(stickersCat);
	}

	private void setupTabIcons(Category[] stickersCat) {
		int iconSize = appUtilityMethods.getActionBarHeight(getActivity());
		iconSize = iconSize - appUtilityMethods.dipToPixels(getActivity(), 2.0f);
		for (int i = 0; i < stickersCat.length; i++) {
			TabLayout.Tab tab = tlStickerCat.getTabAt(i);
			Category category = stickersCat[i];
			View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
			ImageView ivTab = tabView.findViewById(R.id.ivTab);
			TextView tvTab = tabView.findViewById(R.id.tvTab);
			tab.setCustomView(tabView);
			ivTab.setImageResource(category.catRes);
			tvTab.setText(category.catName);
			// The first tab starts selected with the accent color, and the others get the normal
			// color.
			if (i == 0) {
				tab.select();
				setTabLayoutIconTint(true, tab);
			} else {
				setTabLayoutIconTint(false, tab);
			}
		}
	}

	/**
	 * Converts the selected or normal color resource into a color int for the overload below.
	 */
	private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
		int tabIconColor;
		if (isSelected) {
			tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
		} else {
			tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
		}
		setTabLayoutIconTint(tab, tabIconColor);
	}

	/**
	 * Only the tab's label text is tinted, and the icon keeps its own colors; a tab with no custom
	 * view is left alone.
	 */
	private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
		if (tab.getCustomView() != null) {
			TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
			tvTab.setTextColor(tabIconColor);
		}
	}

	/**
	 * The opacity bar is shown after an add, click, drag or zoom and hidden on delete or a tap
	 * outside the stickers; flips change nothing.
	 */
	private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
		@Override
		public void onStickerAdded(@NonNull Sticker sticker) {
			showSbStickerOpacity(true);
		}

		@Override
		public void onStickerClicked(@NonNull Sticker sticker) {
			showSbStickerOpacity(true);
		}

		@Override
		public void onStickerDeleted(@NonNull Sticker sticker) {
			showSbStickerOpacity(false);
		}

		@Override
		public void onStickerDragFinished(@NonNull Sticker sticker) {
			showSbStickerOpacity(true);
		}

		@Override
		public void onStickerZoomFinished(@NonNull Sticker sticker) {
			showSbStickerOpacity(true);
		}

		@Override
		public void onStickerFlipped(@NonNull Sticker sticker) {
		}

		@Override
		public void onStickerDoubleTapped(@NonNull Sticker sticker) {
			// Double-tapping a text sticker opens the text panel to edit its existing text
			// (isNewText false); unlike the Bitmap overload, this leaves the background image as
			// it is.
			if (sticker instanceof TextSticker) {
				showTextCont(false);
			}
		}

		@Override
		public void onClickOutside() {
			showSbStickerOpacity(false);
		}
	};

	/**
	 * Builds a TextSticker with default styling: white fill, black shadow, the first FontsHelper
	 * font, centered. Empty or null text adds nothing.
	 */
	private void addTextSticker(String text) {
		if (!TextUtils.isEmpty(text)) {
			TextSticker sticker = new TextSticker(getActivity());
			sticker.setText(text);
			sticker.setTextColor(Color.WHITE);
			sticker.setTextShadow(Color.BLACK);
			sticker.resizeText();
			Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0));
			sticker.setTypeface(typeface);
			sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
			stickerView.addSticker(sticker);
		}
	}

	/**
	 * Confirms the text panel. The input is trimmed, so "  hi " becomes "hi" and "   " counts as
	 * empty. Empty text goes to the activity's back handling; otherwise both panels close and
	 * either a new sticker is added or the current one is rewritten.
	 */
	protected void addTextSticker() {
		appUtilityMethods.hideKeyboard(getActivity(), textSelected);
		String text = textSelected.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			getActivity().onBackPressed();
		} else {
			showStickerCont(false);
			if (!isNewText) {
				// Editing keeps the sticker's style and changes only its text and size; if the
				// current sticker is not a TextSticker, nothing changes.
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null && sticker instanceof TextSticker) {
					TextSticker textSticker = (TextSticker) sticker;
					textSticker.setText(text);
					textSticker.resizeText();
					stickerView.replace(textSticker);
					stickerView.invalidate();
				}
			} else {
				addTextSticker(text);
			}
		}
	}

	/**
	 * res is a drawable resource id. Closing the picker first also unlocks the canvas and resets
	 * the opacity bar to 255.
	 */
	public void addDrawableSticker(int res) {
		showStickerCont(false);
		Drawable drawable = ContextCompat.getDrawable(getActivity(), res);
		DrawableSticker sticker = new DrawableSticker(drawable);
		stickerView.addSticker(sticker);
	}

	private StartPointSeekBar.OnSeekBarChangeListener sbStickerChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float value) {
		}

		@Override
		public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, float value) {
			// The float value is truncated toward zero, so 127.8 becomes alpha 127.
			int progress = (int) value;
			// Only the opacity bar changes alpha, and only the current sticker's; with no sticker
			// selected the value is ignored.
			if (startPointSeekBar == sbStickerOpacity) {
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null) {
					sticker.setAlpha(progress);
					stickerView.replace(sticker);
				}
			}
		}
	};

	/**
	 * Showing the bar also syncs it to the current sticker's alpha and shows the text tools only
	 * for a TextSticker; with no current sticker only the bar's container appears. Hiding
	 * collapses the bar and both text-tool containers.
	 */
	private void showSbStickerOpacity(boolean isShow) {
		if (isShow) {
			if (contSbStickerOpacity.getVisibility() != View.VISIBLE) {
				contSbStickerOpacity.setVisibility(View.VISIBLE);
			}
			if (stickerView.getCurrentSticker() != null) {
				setSbStickerOpacity(stickerView.getCurrentSticker().getAlpha());
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker instanceof TextSticker) {
					contTextTools.setVisibility(View.VISIBLE);
					contTextToolsBar.setVisibility(View.VISIBLE);
				} else {
					contTextTools.setVisibility(View.GONE);
					contTextToolsBar.setVisibility(View.GONE);
				}
			}
		} else {
			if (contSbStickerOpacity.getVisibility() != View.GONE) {
				contSbStickerOpacity.setVisibility(View.GONE);
			}
			if (contTextTools.getVisibility() != View.GONE) {
				contTextTools.setVisibility(View.GONE);
			}
			if (contTextToolsBar.getVisibility() != View.GONE) {
				contTextToolsBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * true shows the category picker and hides the tool row. false closes both add panels, unlocks
	 * the canvas for editing, shows the tools and sets the bar to 255.
	 */
	private void showStickerCont(boolean isShow) {
		if (isShow) {
			contSticker.setVisibility(View.VISIBLE);
			contStickerTools.setVisibility(View.GONE);
		} else {
			stickerView.setLocked(false);
			contSticker.setVisibility(View.GONE);
			contText.setVisibility(View.GONE);
			contStickerTools.setVisibility(View.VISIBLE);
			setSbStickerOpacity(255);
		}
	}

	private void setSbStickerOpacity(int progress) {
		sbStickerOpacity.setProgress(progress);
	}

	/**
	 * Opens the sticker picker and records it as the last-used add panel.
	 */
	protected void showStickerCont() {
		isStickerLayout = true;
		if (contSticker.getVisibility() != View.VISIBLE) {
			contSticker.setVisibility(View.VISIBLE);
		}
		showStickerCont(true);
	}

	/**
	 * Back handling. If an add panel is open and the canvas holds stickers, it returns to editing
	 * and returns false. Otherwise it closes the panels, hides the tools, locks the canvas and
	 * returns true.
	 */
	protected boolean hideStickerCont() {
		appUtilityMethods.hideKeyboard(getActivity(), textSelected);
		if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
			if (stickerView.isNoneSticker()) {
				contSticker.setVisibility(View.GONE);
				contText.setVisibility(View.GONE);
			} else {
				showStickerCont(false);
				return false;
			}
		}
		contStickerTools.setVisibility(View.GONE);
		// Locks the canvas so stickers can't be moved after leaving editing.
		stickerView.setLocked(true);
		return true;
	}

	/**
	 * Blurs a mutable copy of bitmap with radius 25, shows it behind the text panel, then opens
	 * the panel; the caller's bitmap is not changed.
	 */
	protected void showTextCont(Bitmap bitmap, boolean isNewText) {
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
			blurBitmap = null;
		}
		Bitmap bmp = BlurBuilder.blur(getActivity(), bitmap.copy(bitmap.getConfig(), true), 25);
		ivTextBG.setImageBitmap(bmp);
		showTextCont(isNewText);
	}

	/**
	 * Does its work only while the panel is hidden, so a repeat call neither resets the text nor
	 * reopens the keyboard; isStickerLayout and isNewText are updated either way.
	 */
	private void showTextCont(boolean isNewText) {
		isStickerLayout = false;
		this.isNewText = isNewText;
		if (contText.getVisibility() != View.VISIBLE) {
			contText.setVisibility(View.VISIBLE);
			contStickerTools.setVisibility(View.GONE);

			if (isNewText) {
				textSelected.setText("");
			} else {
				Sticker sticker = stickerView.getCurrentSticker();
				if (sticker != null && sticker instanceof TextSticker) {
					String text = ((TextSticker) sticker).getText();
					if (text != null) {
						textSelected.setText(text);
						// Puts the cursor after the existing text so typing appends to it.
						textSelected.setSelection(text.length());
					}
				}
			}
			appUtilityMethods.showKeyboard(getActivity(), textSelected);
		}
	}

	/**
	 * Switches the text-tool tab: highlights ivSelected, hides all three pickers, then shows
	 * visibleView. Because it hides first and shows last, visibleView stays visible even when it
	 * is one of the three.
	 */
	protected void showTextView(ImageView ivSelected, View visibleView) {
		setSelectionOfTabs(ivSelected);
		rvFonts.setVisibility(View.GONE);
		rvColors.setVisibility(View.GONE);
		rvTextures.setVisibility(View.GONE);
		visibleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets all four icons to white, then gives the chosen one the accent color; with null, all
	 * stay white and selectedTab becomes null.
	 */
	private void setSelectionOfTabs(ImageView ivSelected) {
		selectedTab = ivSelected;
		ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
		ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
		ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
		ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
		if (ivSelected != null) {
			ivSelected.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
		}
	}

	/**
	 * Reopens the add panel used last; on the text path the panel opens for a new, empty text.
	 */
	protected void showAddItemsCont() {
		if (isStickerLayout) {
			showStickerCont(true);
		} else {
			showTextCont(true);
		}
	}

}
