/*
 * Loads the image named by the "source" argument into a GL image view and lets the user tune a set
 * of shared adjustment effects on it. There is one tab per effect, starting at index 1, and one
 * seek bar that edits the selected effect's value. Each applied change rebuilds one combined
 * filter config from every effect and pushes it to the view, then refreshes the tab flags. The
 * fragment needs to be created with the bundle from getBundle. onViewCreated wires the listeners,
 * builds the tabs, selects effects[1] and calls setImage, which sizes flMain after layout and
 * enables the controls 500 ms later. Done and back return the source path as the result.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.gpuImagePlusHelper.Effect;
import com.SoltaNia.FaceSwap.gpuImagePlusHelper.EffectsHelper;
import com.SoltaNia.FaceSwap.utility.AppUtilityMethods;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag extends Fragment {

    @BindView(R.id.flMain) View flMain;
    @BindView(R.id.ivMain) ImageGLSurfaceView ivMain;
    @BindView(R.id.bottomToolbar) View bottomToolbar;
    @BindView(R.id.sbValue) StartPointSeekBar sbValue;
    @BindView(R.id.tlBottomLayout) TabLayout tabLayout;
    @BindView(R.id.ivReset) ImageView ivReset;
    @BindView(R.id.seekBarsCont) View seekBarsCont;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare) ImageView ivCompare;
    @BindView(R.id.fabBack) ImageView fabBack;
    @BindView(R.id.fabDone) ImageView fabDone;
    @BindView(R.id.tvTitle) TextView tvTitle;

    /**
     * Color resource ids, not colors: each use resolves them through ContextCompat.getColor.
     */
    private final int selectedColor = R.color.colorAccent;
    private final int normalColor = R.color.themeColor;
    private final int disabledColor = R.color.grey_dark;

    /**
     * Size of flMain after its first layout. It is null until then, and setImage uses that to
     * choose between waiting for layout and resizing at once.
     */
    private Point pointView;
    /**
     * Same array object as EffectsHelper.effectConfigs, so value changes made here are visible to
     * any other holder of that array. Index 0 gets no tab but still feeds applyEffects.
     */
    private Effect[] effects;
    private Effect selectedEffect;
    /**
     * Reused buffer for building the combined filter config string.
     */
    private StringBuilder stringBuilder;
    private Handler handler;
    /**
     * False until the GL surface callback fires; setEnableViews only hands the bitmap to ivMain
     * once this is true.
     */
    private boolean surfaceCreated;

    private String source;
    private String destination;

    private ImageUtility imageUtility;
    private AppUtilityMethods appUtilityMethods;

    private Bitmap originalBitmap;

    public AdjustFrag() {
    }

    /**
     * The keys here must match the ones onCreate reads back.
     */
    public static Bundle getBundle(String source, String destination){
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was given a bundle such as the one from
        // getBundle, and these calls then throw.
        source = getArguments().getString("source");
        destination = getArguments().getString("destination");
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        handler = new Handler();
        effects = EffectsHelper.effectConfigs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_adjust, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.adjust);
        
        // First decode, capped at 2000 by 2000; initTabs checks it to decide whether to enable the
        // controls.
        originalBitmap = imageUtility.checkExifAndManageRotation(source, 2000, 2000);
        
        surfaceCreated = false;

        // Pressing shows the unfiltered image by setting an empty config, and releasing rebuilds
        // the full config. Returning true consumes the touch so the matching ACTION_UP arrives
        // here.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });

        // The GL surface becomes ready asynchronously; the bitmap and filters can only be pushed
        // once it exists.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceCreated = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
                applyEffects();
            }
        });

        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setViewsOnTabSelected(tab.getTag());
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initTabs();

        // Tabs start at effects[1], so this makes the seek bar match the first tab even if no
        // selection callback has fired.
        setViewsOnTabSelected(effects[1]);

        setImage(source);
    }

    /**
     * Aspect-fit calculation. Example: bitmap 1000x2000 (ratio 0.5) in a 1080x1920 view gives
     * width 1080 and height 2160, which is too tall, so it becomes height 1920 and width 960.
     */
    public Point getWidthHeight(Point pointBitmap, Point pointView){
        float bitmapRatio = (float) pointBitmap.x / pointBitmap.y;

        float width = pointView.x;
        float height = width / bitmapRatio;

        // Fit inside the view: shrink to the view height if the width-fitted size is too tall
        if(height > pointView.y){
            height = pointView.y;
            width = height * bitmapRatio;
        }

        return new Point((int) width, (int) height);
    }

    /**
     * Waits until the view has a measured size, then records it and shrinks the view to the
     * image's aspect ratio.
     */
    private void setWidthHeight(final View view) {
        if(view != null){
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if(viewTreeObserver.isAlive()){
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself so it runs once; otherwise the layout
                            // change made by updateLayout would re-measure the already shrunk
                            // view.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        // Captured before the resize, so pointView keeps the full available area
                        // for later updateLayout calls.
                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    /**
     * Needs both originalBitmap and pointView to be non-null.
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
     * Each tab's tag is its Effect, which onTabSelected and setTabFlag read back.
     */
    private void initTabs() {
        tabLayout.removeAllTabs();
        for (int i = 1; i < effects.length; i++) {
            Effect effect = effects[i];
            addTab(effect.name, effect.preRes, effect);
        }
        setTabFlag();

        if(originalBitmap == null){
            setEnableViews(false);
        } else {
            setEnableViews(true);
        }
    }

    /**
     * When enabling, re-pushes the bitmap and filters if the surface exists, tints the controls,
     * and selects the first tab. When disabling, greys every tab.
     */
    private void setEnableViews(boolean enable) {
        if(enable && surfaceCreated && originalBitmap != null){
            ivMain.setImageBitmap(originalBitmap);
            applyEffects();
        }

        int tabIconColor;
        if(enable){
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        } else {
            tabIconColor = ContextCompat.getColor(getActivity(), disabledColor);
        }
        ivCompare.setColorFilter(tabIconColor);
        ivReset.setColorFilter(tabIconColor);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(enable){
                if(i == 0){
                    tab.select();
                    setTabLayoutIconTint(true, tab);
                } else {
                    setTabLayoutIconTint(false, tab);
                }
            } else {
                setTabLayoutIconTint(tab, tabIconColor);
            }
        }

        // Treats the TabLayout's first child as the strip that holds one view per tab; disabling
        // those views blocks tab taps.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Inflates view_tab_item for the tab and pre-tints its flag icon with the theme color.
     */
    private void addTab(String name, int preRes, Object effect) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View view = tab.getCustomView();
        ImageView ivTab = ButterKnife.findById(view, R.id.ivTab);
        TextView tvTab = ButterKnife.findById(view, R.id.tvTab);
        ImageView ivFlag = ButterKnife.findById(view, R.id.ivFlag);
        int tabIconColor = ContextCompat.getColor(getActivity(), R.color.themeColor);
        ivFlag.setColorFilter(tabIconColor);
        tvTab.setText(name);
        ivTab.setImageResource(preRes);
        tab.setTag(effect);
        tabLayout.addTab(tab);
    }

    /**
     * The flag marks a changed effect. For filter effects that means any non-empty config; for
     * others it means value differs from defaultValue, compared exactly.
     */
    private void setTabFlag(){
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView ivFlag = ButterKnife.findById(tab.getCustomView(), R.id.ivFlag);
            if(tab.getTag() instanceof Effect){
                Effect effect = (Effect) tab.getTag();
                if(effect.isFilter){
                    if(!TextUtils.isEmpty(effect.getConfig())){
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if(effect.value == effect.defaultValue){
                        ivFlag.setVisibility(View.INVISIBLE);
                    } else {
                        ivFlag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int tabIconColor;
        if(isSelected){
            tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
        } else {
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        }
        setTabLayoutIconTint(tab, tabIconColor);
    }

    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView ivTab = ButterKnife.findById(tab.getCustomView(), R.id.ivTab);
        TextView tvTab = ButterKnife.findById(tab.getCustomView(), R.id.tvTab);
        ivTab.setColorFilter(tabIconColor);
        tvTab.setTextColor(tabIconColor);
    }

    /**
     * Joins every effect's non-empty config, index 0 included, with single spaces. Example:
     * configs "A", "", "B" give "A B".
     */
    private void applyEffects() {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            // Clears the reused buffer instead of allocating a new one.
            stringBuilder.delete(0, stringBuilder.length());
        }
        for (Effect effect : effects) {
            String cfg = effect.getConfig();
            if (TextUtils.isEmpty(cfg)) {
                continue;
            }
            stringBuilder.append(cfg);
            stringBuilder.append(" ");
        }

        // Drops the trailing space. With no configs the empty string is sent, which is the same
        // unfiltered view the compare button shows.
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));

        // Intensity is set only for effects[0]. Whether the indexed call is used depends on
        // selectedEffect, the effect of the current tab, which must already be set.
        Effect effect = effects[0];
        if (effect.isFilter && !TextUtils.isEmpty(effect.getConfig()) && effect.value != effect.defaultValue) {
            if (selectedEffect.applyFilterIndex) {
                ivMain.setFilterIntensityForIndex(effect.value, 0);
            } else {
                ivMain.setFilterIntensity(effect.value);
            }
        }
        // Refreshes the tab flags after every rebuild so they follow the new values.
        setTabFlag();
    }

    /**
     * Tags that are not an Effect are ignored and leave the current selection as it is.
     */
    private void setViewsOnTabSelected(Object tag) {
        if (tag instanceof Effect) {
            selectedEffect = (Effect) tag;
            updateSeekbar();
            showHideSeekBar(true);
        }
    }

    private void updateSeekbar() {
        // Sets the range before the progress so the new value falls inside the new min and max.
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * Live dragging does nothing. The value is applied once, on release, and only if it changed,
     * which avoids a re-render at every step.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            if (seekBar == sbValue) {
                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    applyEffects();
                }
            }
        }

    };

    private void showHideSeekBar(boolean show) {
        if (show) {
            // Shows the seek bar only for an effect with a non-empty config and applyFilterIndex
            // set, and only while a bitmap is loaded. With no bitmap, the visibility is left as it
            // was.
            if (TextUtils.isEmpty(selectedEffect.getConfig()) || !selectedEffect.applyFilterIndex) {
                seekBarsCont.setVisibility(View.GONE);
            } else if(originalBitmap != null){
                seekBarsCont.setVisibility(View.VISIBLE);
            }
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Recycles the current bitmap before decoding a replacement, so nothing may still be drawing
     * it.
     */
    public void setImage(String source) {
        if(originalBitmap != null && !originalBitmap.isRecycled())
            originalBitmap.recycle();
        originalBitmap = imageUtility.getExactSizeBitmap(source, 2000, 2000);

        // On the first call flMain may not be laid out yet, so the sizing waits for layout; later
        // calls reuse the stored size.
        if(pointView == null){
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips enabling if the fragment has lost its activity during the delay.
                if (getActivity() != null)
                    setEnableViews(true);
            }
        }, 500);
    }

    @OnClick({R.id.fabDone, R.id.fabBack, R.id.ivReset})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ivReset:
                // Restores the selected effect through its reset, moves the seek bar to the
                // resulting value, and re-renders.
                selectedEffect.reset();
                setSbValueProgress();
                applyEffects();
                break;
            // Back and done go through the same handler.
            case R.id.fabBack:
                onDoneClick();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
        }
    }

    private void onDoneClick() {
        // Does nothing until a bitmap is loaded and while the progress bar is showing. It returns
        // the unchanged source path with RESULT_OK.
        if(originalBitmap != null && progressBar.getVisibility() != View.VISIBLE){
            Intent intent = new Intent();
            intent.putExtra("PATH", source);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().supportFinishAfterTransition();
        }
    }

    /**
     * Saves the rendered bitmap to destination and recycles it. Then, on the UI thread, it hides
     * the progress bar, sets RESULT_OK with the saved path when saving returned a path, and
     * finishes either way.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bmp) {
            if (getActivity() != null) {
                final String destination = imageUtility.saveBitmapToPath(bmp, AdjustFrag.this.destination);
                bmp.recycle();

                // Goes through runOnUiThread so the view changes run on the main thread, whichever
                // thread delivers the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (destination != null) {
                            Intent intent = new Intent();
                            intent.putExtra("PATH", destination);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                        getActivity().supportFinishAfterTransition();
                    }
                });

            }
        }
    };

}
