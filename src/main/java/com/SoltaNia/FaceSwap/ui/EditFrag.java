/*
 * Runs a photo editing screen. It decodes the chosen image at no more than 2000 by 2000 and shows
 * it on a GL surface whose frame is resized to the image's aspect ratio. Each filter pick or
 * seekbar release rebuilds one filter config string from the shared effect array. Crop goes
 * through UCrop, while tilt-shift, square fit, adjust and border open as sub-screens, and setImage
 * and setBorder are the public ways to swap the image or border. Back and done first close any
 * open panel through showView, and done then merges the GL result with the sticker layer and
 * border, saves it, and returns the path or opens a done screen.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.adapter.FilterAdapter;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.gpuImagePlusHelper.Effect;
import com.SoltaNia.FaceSwap.gpuImagePlusHelper.EffectsHelper;
import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.utility.AnimUtils;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Fields such as stickerView, contText, contSticker and imageUtility, and the sticker and text
 * helpers called below, come from StickerParentFrag.
 */
public class EditFrag extends StickerParentFrag {

    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.editBody)
    View editBody;
    @BindView(R.id.accessories)
    View accessories;
    @BindView(R.id.sticker)
    View sticker;
    /**
     * The decoded source image; setImage recycles and replaces it. It also drives the frame's
     * aspect ratio, and onDoneClick and showHideSeekBar check it for null.
     */
    private Bitmap originalBitmap;
    private FilterAdapter filterAdapter;
    private String path;
    /**
     * Stays false until the GL surface callback fires; until then setImage leaves pushing the
     * bitmap to the surface callback.
     */
    private boolean surfaceCreated;
    private Point pointView;
    /**
     * Created on the main thread in onCreate; runs the delayed image push and the back-press
     * reset.
     */
    private Handler handler;
    /**
     * In the shown code this is always effects[0]. Filter picks overwrite its config, and the
     * seekbar edits its value.
     */
    private Effect selectedEffect;
    /**
     * The same array object as EffectsHelper.effectConfigs, not a copy, so value changes made here
     * are written into that static array.
     */
    private Effect[] effects;
    /**
     * Reused across applyEffects calls and cleared at the start of each one.
     */
    private StringBuilder stringBuilder;
    /**
     * Drawable ids indexed by selectedBorderPosition; the result callback treats index 0 as no
     * border.
     */
    private int[] borders;
    private int selectedBorderPosition;
    /**
     * When not null, the screen saves to this path and hands the path back to its caller instead
     * of opening the done screen; back then finishes at once.
     */
    private String destinationForResult;
    /**
     * The value is applied only when the finger lifts, not while dragging, so the GL chain is
     * rebuilt once per gesture.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
            // Releasing at the same value skips the rebuild; selectedEffect is never null here
            // because onCreate sets it.
            if (bar == sbValue && (selectedEffect.value != value)) {
                selectedEffect.value = value;
                applyEffects();
            }
        }
    };

    /**
     * Leaves destination null, so the screen is not in result mode; values 1 to 3 open a panel on
     * entry.
     */
    public static Bundle getBundle(String selectedPhoto, int openStickerPosition) {
        Bundle bundle = getBundle(selectedPhoto, null);
        bundle.putInt("openStickerPosition", openStickerPosition);
        return bundle;
    }

    public static Bundle getBundle(String selectedPhoto, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", selectedPhoto);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getArguments().getString("SELECTED_IMAGES");
        handler = new Handler();
        effects = EffectsHelper.effectConfigs;
        // initDefaultEffectValues clears the config of every effect flagged isFilter and resets
        // all of them, so the first applyEffects starts with no filter chosen.
        selectedEffect = effects[0];
        initDefaultEffectValues();

        borders = DataHelper.borders;

        destinationForResult = getArguments().getString("destination");
        // Without this key openStickerPosition stays 0, which leads to the entry animation in
        // onViewCreated.
        if (getArguments().containsKey("openStickerPosition"))
            openStickerPosition = getArguments().getInt("openStickerPosition");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_edit, container, false);

        // Must run before any bound field is touched; it also wires the @OnClick handler.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        manageTitleBar(true, R.string.edit);

        // The fragment can outlive its view, and onDestroyView releases the surface, so a new view
        // has to wait for its own surface callback.
        surfaceCreated = false;
        ivOverlay.setImageResource(borders[selectedBorderPosition]);

        // Holding the button shows the plain image by setting an empty config and hiding stickers
        // and border; releasing restores them and rebuilds the chain. Returning true keeps the
        // gesture, so ACTION_UP arrives.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {

            @Override
            public void surfaceCreated() {
                // Shows the bitmap that setImage loaded before the surface existed, with the
                // chosen chain, which a new surface does not have.
                surfaceCreated = true;

                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
                applyEffects();
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter field outlives the view, so only the first view creation builds it; later
        // views reattach the same one.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The picked filter's config and applyFilterIndex are copied into
                    // selectedEffect rather than replacing the array slot, so the array keeps its
                    // order. reset is then called before updateSeekbar reads min, max, default and
                    // value.
                    Effect effect = (Effect) object;

                    selectedEffect.setConfig(effect.getConfig());
                    selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                    selectedEffect.reset();

                    updateSeekbar();
                    applyEffects();

                    // showHideSeekBar hides the seekbar when the picked filter has an empty
                    // config.
                    showHideSeekBar(true);
                }
            });
            filterAdapter.blackText = false;
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(bottomTools);
        OverScrollDecoratorHelper.setUpOverScroll(vpSticker);

        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        // On first creation pointView is null, so setImage registers a layout listener; the
        // surface does not exist yet, so the surface callback shows the bitmap.
        setImage(path);

        // Values 1, 2 and 3 reuse the tap handlers for body edit, accessories and stickers.
        // Otherwise the bounce animations are posted so they run after layout has sized the views.
        if (openStickerPosition == 1)
            onClick(editBody);
        else if (openStickerPosition == 2)
            onClick(accessories);
        else if (openStickerPosition == 3)
            onClick(sticker);
        else
            bottomTools.post(new Runnable() {
                @Override
                public void run() {
                    AnimUtils.getInstance().bounceInUpAnimation(bottomTools, null);
                    AnimUtils.getInstance().bounceInDownAnimation(actionBar, null);
                }
            });
    }

    @Override
    public void onDestroyView() {
        // The GL view is released before the parent tears down the view hierarchy.
        ivMain.release();
        super.onDestroyView();
    }

    @OnClick({R.id.editBody, R.id.accessories, R.id.sticker, R.id.effects, R.id.adjust, R.id.crop,
            R.id.squareFit, R.id.text, R.id.border, R.id.tilt, R.id.fabBack, R.id.fabDone, R.id.ivAddSticker
            , R.id.ivEdit, R.id.ivFonts, R.id.ivColors, R.id.ivShadow, R.id.ivTexture})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.editBody:
                setTabAdapter(DataHelper.categoriesEditBody);
                showView(contSticker);
                break;
            case R.id.accessories:
                setTabAdapter(DataHelper.categoriesAccessories);
                showView(contSticker);
                break;
            case R.id.effects:
                showView(rvFilters);
                break;
            case R.id.adjust:
                // Adjust, crop, square fit and tilt-shift all receive the current path, which
                // setImage keeps up to date.
                goForChanges(getActivity(), path, Task.ADJUST);
                break;
            case R.id.crop:
                goForChanges(getActivity(), path, Task.CROP);
                break;
            case R.id.squareFit:
                goForChanges(getActivity(), path, Task.SQUARE_FIT);
                break;
            case R.id.text:
                showView(contText);
                break;
            case R.id.sticker:
                setTabAdapter(DataHelper.categoriesStickers);
                showView(contSticker);
                break;
            case R.id.border:
                // Border is given the current border index instead of an output file.
                border(getActivity(), path, selectedBorderPosition);
                break;
            case R.id.tilt:
                goForChanges(getActivity(), path, Task.TILT_SHIFT);
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.ivAddSticker:
                showAddItemsCont();
                break;
            case R.id.ivEdit:
                showTextCont(originalBitmap, false);
                break;
            case R.id.ivFonts:
                showTextView(ivFonts, rvFonts);
                break;
            case R.id.ivColors:
                showTextView(ivColors, rvColors);
                break;
            case R.id.ivShadow:
                showTextView(ivShadow, rvColors);
                break;
            case R.id.ivTexture:
                showTextView(ivTexture, rvTextures);
                break;
        }
    }

    /**
     * Each panel branch hides the bottom tools and switches the title to the close icon. The
     * bottomTools branch undoes this only when hideStickerCont returns true, so a refused close
     * leaves everything as it is.
     */
    private void showView(View view) {
        if (view == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            // Whether the seekbar shows depends on the selected effect's current config.
            showHideSeekBar(true);
            rvFilters.setVisibility(View.VISIBLE);
            manageTitleBar(false, R.string.filter);
        } else if (view == contText) {
            bottomTools.setVisibility(View.GONE);
            showTextCont(originalBitmap, true);
            manageTitleBar(false, R.string.text);
        } else if (view == contSticker) {
            bottomTools.setVisibility(View.GONE);
            showStickerCont();
            manageTitleBar(false, R.string.sticker);
        } else if (view == bottomTools) {
            if (hideStickerCont()) {
                manageTitleBar(true, R.string.edit);
                bottomTools.setVisibility(View.VISIBLE);
                showHideSeekBar(false);
                rvFilters.setVisibility(View.GONE);
            }
        }
    }

    private void manageTitleBar(boolean isBackIcon, @StringRes int res) {
        manageTitleBar(isBackIcon, getString(res));
    }

    private void manageTitleBar(boolean isBackIcon, String title) {
        tvTitle.setText(title);

        if (isBackIcon)
            fabBack.setImageResource(R.mipmap.back);
        else
            fabBack.setImageResource(R.mipmap.cross);

        // The compare button shows on the main edit screen and in the filter panel and hides for
        // text and sticker panels; the filter panel is recognised by comparing the title text.
        if (isBackIcon || title.equals(getString(R.string.filter)))
            ivCompare.setVisibility(View.VISIBLE);
        else
            ivCompare.setVisibility(View.GONE);
    }

    /**
     * Each tool gets a new temp jpg in the external cache as its output. If creating that file
     * throws IOException, the trace is printed and no tool opens.
     */
    public void goForChanges(Activity activity, String path, Task task) {
        try {
            File file = File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());

            switch (task) {
                case CROP:
                    // UCrop works with Uris, so the source path and the temp file are converted
                    // first.
                    Uri inputImageUri = imageUtility.getUri(path);
                    Uri destinationUri = Uri.fromFile(file);

                    cropImage(activity, inputImageUri, destinationUri);
                    break;
                case TILT_SHIFT:
                    tiltShift(activity, path, file.getPath());
                    break;
                case SQUARE_FIT:
                    squareFit(activity, path, file.getPath());
                    break;
                case ADJUST:
                    adjust(activity, path, file.getPath());
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tool opens through BaseActivity with its own request code: 102 here, 103 square fit,
     * 104 adjust, 105 border. The cast needs the host activity to be a BaseActivity.
     */
    private void tiltShift(Activity activity, String path, String destination) {
        ((BaseActivity) activity).launchSubActivityForResult(TouchBlurFrag.class.getName(),
                TouchBlurFrag.getBundle(path, destination), 102);
    }

    private void squareFit(Activity activity, String path, String destination) {
        ((BaseActivity) activity).launchSubActivityForResult(SquareFitFrag.class.getName(),
                SquareFitFrag.getBundle(path, destination), 103);
    }

    private void adjust(Activity activity, String path, String destination) {
        ((BaseActivity) activity).launchSubActivityForResult(AdjustFrag.class.getName(),
                AdjustFrag.getBundle(path, destination), 104);
    }

    private void border(Activity activity, String path, int selectedBorder) {
        ((BaseActivity) activity).launchSubActivityForResult(BorderFrag.class.getName(),
                BorderFrag.getBundle(path, selectedBorder), 105);
    }

    private void cropImage(Activity activity, @NonNull Uri source, @NonNull Uri dest) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));

        // The 2000 by 2000 cap matches the size limit setImage uses when decoding.
        UCrop.of(source, dest)
                .withMaxResultSize(2000, 2000)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Replaces the working image. The first call sizes the frame after layout; later calls resize
     * at once using the stored view size. The surface gets the bitmap after 500 ms, but only if it
     * already exists.
     */
    public void setImage(String path) {
        this.path = path;

        // The old bitmap is freed before a new one of up to 2000 by 2000 is decoded.
        if (originalBitmap != null && !originalBitmap.isRecycled())
            originalBitmap.recycle();

        originalBitmap = imageUtility.getExactSizeBitmap(path, 2000, 2000);

        if (pointView == null)
            setWidthHeight(flMain);
        else
            updateLayout(flMain);

        // When the surface is not ready, its creation callback shows the new bitmap instead.
        if (surfaceCreated) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivMain.setImageBitmap(originalBitmap);
                    applyEffects();
                }
            }, 500);
        }
    }

    /**
     * Updates only the overlay preview; the result callback and the border tool read the stored
     * index.
     */
    public void setBorder(int selectedBorderPosition) {
        this.selectedBorderPosition = selectedBorderPosition;
        ivOverlay.setImageResource(borders[selectedBorderPosition]);
    }

    /**
     * The range and default are set before the progress so the value is placed inside the new
     * range.
     */
    private void updateSeekbar() {
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * Shows the seekbar only when the selected effect has a config and a bitmap is loaded; with a
     * config but no bitmap, visibility is left as it was.
     */
    private void showHideSeekBar(boolean isVisible) {
        if (isVisible) {
            if (TextUtils.isEmpty(selectedEffect.getConfig()))
                sbValue.setVisibility(View.GONE);
            else if (originalBitmap != null)
                sbValue.setVisibility(View.VISIBLE);
        } else
            sbValue.setVisibility(View.GONE);
    }

    /**
     * Joins the non-empty configs in array order with single spaces: configs "A", "" and "B" give
     * "A B". If all are empty the string is empty and the plain image shows. Intensity is applied
     * only for effects[0], when it is a filter with a config.
     */
    private void applyEffects() {
        if (stringBuilder == null)
            stringBuilder = new StringBuilder();
        else
            stringBuilder.delete(0, stringBuilder.length());

        String config;
        for (Effect effect : effects) {
            config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config);
                stringBuilder.append(" ");
            }
        }

        // Drops the trailing space left by the loop; the length check guards the all-empty case.
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
        Effect filterEffect = effects[0];
        if (filterEffect.isFilter && !TextUtils.isEmpty(filterEffect.getConfig())) {
            // Intensity is set only when the value differs from the default; otherwise it stays at
            // whatever setFilterWithConfig leaves.
            if (filterEffect.value != filterEffect.defaultValue)
                ivMain.setFilterIntensity(filterEffect.value);
        }
    }

    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            if (effect.isFilter)
                effect.setConfig("");
            effect.reset();
        }
    }

    // Fits the bitmap's aspect ratio inside the bounds of the view
    public Point getWidthHeight(Point pointBitmap, Point pointView) {
        // Tries full view width first. A 2000x1000 bitmap (ratio 2) in a 1080x1500 view gives
        // height 540, which fits, so 1080x540. A 1000x2000 bitmap (ratio 0.5) gives height 2160,
        // too tall, so the height is capped at 1500 and the width becomes 750.
        int height = pointView.y;
        int width = pointView.x;

        int bitmapWidth = pointBitmap.x;
        int bitmapHeight = pointBitmap.y;

        float ratio = (float) bitmapWidth / bitmapHeight;

        float newHeight = 0, newWidth = 0;


        newHeight = width / ratio;
        if (newHeight <= height) {
            newWidth = width;
        } else {
            newHeight = height;
            newWidth = newHeight * ratio;
        }

        return new Point((int) newWidth, (int) newHeight);
    }

    /**
     * A one-shot global layout listener records the frame's laid-out size as pointView and then
     * resizes the frame. Later updateLayout calls fit into this first size, not the shrunken one,
     * so each new image fits the original bounds.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // have removeGlobalOnLayoutListener. The listener removes itself first so
                        // it fires only once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());

                        updateLayout(view);
                    }
                });
            }
        }
    }

    /**
     * Needs originalBitmap and pointView to be set. It sets the frame's layout size to the fitted
     * size.
     */
    private void updateLayout(View view) {
        Point pointBitmap = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        Point point = getWidthHeight(pointBitmap, pointView);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Done works in three steps: with the text panel open it adds the text sticker; with another
     * panel open it returns to the tools; only then does it export. The visible progress bar acts
     * as a busy flag against a second export.
     */
    private void onDoneClick() {
        if (contText.getVisibility() == View.VISIBLE)
            addTextSticker();
        else if (bottomTools.getVisibility() != View.VISIBLE)
            showView(bottomTools);
        else {
            if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
                // The sticker layer is captured before the asynchronous GL read, because the GL
                // result arrives later through the callback.
                stickerViewBitmap = stickerView.createBitmap();
                ivMain.getResultBitmap(resultBitmapCallback);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scales the sticker layer, and inside the same null check the border when its index is not 0,
     * over the whole result, saves it, then recycles the result and shows the outcome.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {

        @Override
        public void get(Bitmap bitmap) {
            // If the fragment has detached by the time the result arrives, nothing is saved.
            if (getActivity() != null) {
                if (stickerViewBitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    Rect sourceRect = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                    Rect destinationRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(stickerViewBitmap, sourceRect, destinationRect, null);

                    if (selectedBorderPosition != 0) {
                        Bitmap borderBitmap = imageUtility.decodeBitmap(getResources(), borders[selectedBorderPosition]);
                        sourceRect = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());
                        canvas.drawBitmap(borderBitmap, sourceRect, destinationRect, null);

                        borderBitmap.recycle();
                    }
                }
                final String savedPath;
                // In result mode the image goes to the caller's path; otherwise a new jpg from
                // getOutputMediaFile is used.
                if (destinationForResult != null)
                    savedPath = imageUtility.saveBitmapToPath(bitmap, destinationForResult);
                else
                    savedPath = imageUtility.saveBitmapToPath(bitmap, imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath());
                // The result is recycled once saved. savedPath is null when saving failed.
                bitmap.recycle();

                // View and activity calls are posted to the UI thread, whatever thread delivered
                // the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);

                        // In result mode RESULT_OK with PATH is set only when saving worked, but
                        // the activity finishes either way. Otherwise a failed save just hides the
                        // progress bar and stays on this screen.
                        if (destinationForResult != null) {
                            if (savedPath != null) {
                                Intent intent = new Intent();
                                intent.putExtra("PATH", savedPath);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                            }
                            getActivity().supportFinishAfterTransition();
                        } else {
                            if (savedPath != null) {
                                imageUtility.updateGallery(getActivity(), savedPath);
                                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(savedPath));
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * An open panel is closed first. In result mode back finishes at once. Otherwise the first
     * press sets exit and the second press pops the back stack. Each press posts a reset 2000 ms
     * later, so the second press must come before that reset runs.
     */
    public void onBackPressed() {
        if (bottomTools.getVisibility() != View.VISIBLE)
            showView(bottomTools);
        else {
            if (destinationForResult != null)
                getActivity().supportFinishAfterTransition();
            else {
                if (exitToast == null)
                    exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
                exitToast.show();
                if (exit)
                    getActivity().getSupportFragmentManager().popBackStack();
                else
                    exit = true;
                handler.postDelayed(runnable, 2000);
            }
        }
    }

    /**
     * Set by the first back press; the reset runnable clears it.
     */
    private boolean exit;
    private Toast exitToast;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    private Bitmap stickerViewBitmap;
    /**
     * Set from the arguments: 1 opens body edit, 2 accessories, 3 stickers, any other value plays
     * the entry animation.
     */
    private int openStickerPosition;

    /**
     * Chooses the tool in goForChanges; border is not listed because it takes no temp output file.
     */
    private enum Task {CROP, TILT_SHIFT, SQUARE_FIT, ADJUST}
}
