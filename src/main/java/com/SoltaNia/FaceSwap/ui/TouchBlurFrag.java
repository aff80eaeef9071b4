/*
 * Lets the user paint a blur over parts of a photo and saves the result. The photo at the "source"
 * argument is given to the Second view, and Second's background is switched between a blurred copy
 * and the unblurred photo. Each switch from the bottom navigation first bakes Second's current
 * drawing into its pcanvas and clears its path. The seek bar sets the stroke width of Second's
 * paint. SaveTask captures Second's drawing cache on the UI thread, writes it to the "destination"
 * path in the background, then returns the path to the host activity as the "PATH" extra and
 * finishes the activity.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.component.BlurBuilder;
import com.SoltaNia.FaceSwap.component.BottomNavigationViewHelper;
import com.SoltaNia.FaceSwap.component.Second;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class TouchBlurFrag extends Fragment {
    @BindView(R.id.bottom_navigation) BottomNavigationView bottomNavigationView;
    @BindView(R.id.seekbar) StartPointSeekBar seekbar;
    @BindView(R.id.second) Second second;
    @BindView(R.id.secondlayout) RelativeLayout secondLayout;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.fabDone) ImageView fabDone;
    @BindView(R.id.fabBack) ImageView fabBack;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;

    /**
     * Colour resource id, not a colour value; ContextCompat.getColor resolves it when tinting the
     * seek bar thumb.
     */
    final private int selectedColor = R.color.colorAccent;
    private Drawable background;
    /**
     * capturedBitmap holds the latest snapshot of Second's drawing; blurredBitmap is the blurred
     * copy of photo used as the background in blur mode.
     */
    private Bitmap capturedBitmap, blurredBitmap;
    /**
     * Radius passed to every BlurBuilder.blur call; the seek bar changes stroke width, not this.
     */
    private int blurRadius = 8;
    private ImageUtility imageUtility;
    private String destination, source;
    public Bitmap photo;

    public TouchBlurFrag() {
    }

    /**
     * Keys must match the ones onCreate reads: source is the image path to load, destination is
     * where SaveTask writes.
     */
    public static Bundle getBundle(String source,String destination){
        Bundle bundle= new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment needs the bundle from getBundle before
        // it is added.
        source = getArguments().getString("source");
        destination = getArguments().getString("destination");
        imageUtility= ImageUtility.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other host fails the cast in the else
        // branch.
        if(getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).showAdView(true);
        else
            ((SubActivity)getActivity()).showAdView(true);

        View view = inflater.inflate(R.layout.frag_touchblur, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.tiltShift);

        // photo must be non-null. The copies, the layout listener and every reset dereference it.
        photo= imageUtility.checkExifAndManageRotation(source,2000,2000);

        second.setPhoto(photo);
        // The bounds 5 and 150 limit the stroke width; progress starts at 50, the same width reset
        // restores.
        seekbar.setAbsoluteMinMaxValue(5, 150, 5);
        seekbar.setProgress(50);

        // The layout has no size yet, so a one-time layout listener later fits it to the photo's
        // aspect ratio.
        setWidthHeight(secondLayout);
        Drawable drawable = new BitmapDrawable(getResources(), photo);
        setBackground(drawable);
        second.invalidate();

        // Only a copy is handed to the blur, so photo stays unblurred for selectEraser and for reset.
        blurredBitmap = photo.copy(photo.getConfig(), true);
        // The returned bitmap replaces the copy reference and becomes the blurred background.
        blurredBitmap = BlurBuilder.blur(getActivity(), blurredBitmap,blurRadius);
        background = new BitmapDrawable(getResources(), blurredBitmap);
        setBackground(background);

        seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            }

            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {
                // Only the width changes; the pending path is cleared so the unfinished stroke is
                // not redrawn at the new width.
                second.mPaint.setStrokeWidth(value);
                second.mPath.reset();
                second.invalidate();
            }

        });
        seekbar.setThumbColor(ContextCompat.getColor(getActivity(),selectedColor));

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                                                                     @Override
                                                                     public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                                                                         switch (item.getItemId()){
                                                                             case R.id.actionReset:
                                                                                 // Reset paints photo, scaled to the view's current
                                                                                 // size, over pcanvas and erases all strokes. It then
                                                                                 // restores width 50, rebuilds the blurred background
                                                                                 // and marks the blur item as selected.
                                                                                 capturedBitmap = Bitmap.createScaledBitmap(photo, second.getWidth(), second.getHeight(), false);
                                                                                 second.pcanvas.drawBitmap(capturedBitmap,0,0,null);
                                                                                 second.mPath.reset();
                                                                                 second.invalidate();

                                                                                 seekbar.setProgress(50);
                                                                                 second.mPaint.setStrokeWidth(50);
                                                                                 second.mPath.reset();
                                                                                 second.invalidate();

                                                                                 // Rebuilt from photo rather than reused, so any
                                                                                 // earlier background is discarded.
                                                                                 blurredBitmap = photo.copy(photo.getConfig(), true);
                                                                                 blurredBitmap = BlurBuilder.blur(getActivity(), blurredBitmap,blurRadius);
                                                                                 background = new BitmapDrawable(getResources(), blurredBitmap);
                                                                                 setBackground(background);
                                                                                 BottomNavigationViewHelper.updateNavigationBarState(bottomNavigationView,R.id.actionBlur);
                                                                                 break;

                                                                             case R.id.actionBlur:
                                                                                 selectBlur();
                                                                                 break;

                                                                             case R.id.actionEraser:
                                                                                 selectEraser();
                                                                                 break;
                                                                         }
                                                                         return true;
                                                                     }
                                                                 });
    }

    // Fits the bitmap's aspect ratio inside the view's bounds
    public Point getWidthHeight(Point pointBitmap, Point pointView){
        // Example: a 4000x3000 bitmap gives a ratio of 1.333. In a 1080x1920 view the size becomes
        // 1080x810; in a 1080x600 view 810 exceeds 600, so it becomes 800x600.
        float ratioBitmap = (float) pointBitmap.x / pointBitmap.y;

        float exactWidth = pointView.x;
        float exactHeight = exactWidth/ratioBitmap;

        if(exactHeight > pointView.y){
            exactHeight = pointView.y;
            exactWidth = exactHeight * ratioBitmap;
        }

        // The casts truncate, so the result can be a pixel smaller than the exact fit.
        return new Point((int)exactWidth, (int)exactHeight);
    }

    private void setWidthHeight(final View view){
        if(view==null)
            return;
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when listeners are added to it, so the
        // resize is simply skipped then.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first callback so the resize runs once;
                    // setLayoutParams starts another layout pass that would otherwise call it
                    // again.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // deprecation
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Point pointView= new Point(view.getWidth(),view.getHeight());
                    // photo is read at layout time, after onViewCreated has assigned it.
                    Point pointBitmap= new Point(photo.getWidth(), photo.getHeight());
                    Point point= getWidthHeight(pointBitmap,pointView);

                    ViewGroup.LayoutParams params= view.getLayoutParams();
                    params.width=point.x;
                    params.height=point.y;
                    view.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Bakes what Second currently shows into its pcanvas so earlier strokes stay as pixels, clears
     * the path, then shows a fresh blurred copy of photo behind it.
     */
    public void selectBlur() {
        second.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, because turning the cache off on the next line can
        // release the cached bitmap.
        capturedBitmap = Bitmap.createBitmap(second.getDrawingCache());
        second.setDrawingCacheEnabled(false);

        // Scaled to Second's current size so the snapshot covers pcanvas exactly from 0,0.
        capturedBitmap = Bitmap.createScaledBitmap(capturedBitmap, second.getWidth(), second.getHeight(), false);
        second.pcanvas.drawBitmap(capturedBitmap, 0, 0, null);
        second.mPath.reset();
        second.invalidate();

        blurredBitmap = photo.copy(photo.getConfig(), true);
        blurredBitmap = BlurBuilder.blur(getActivity(), blurredBitmap,blurRadius);
        background = new BitmapDrawable(getResources(), blurredBitmap);
        setBackground(background);
    }

    /**
     * Same bake as selectBlur, but the background becomes the unblurred photo.
     */
    public void selectEraser() {
        second.setDrawingCacheEnabled(true);
        capturedBitmap = Bitmap.createBitmap(second.getDrawingCache());
        second.setDrawingCacheEnabled(false);

        capturedBitmap = Bitmap.createScaledBitmap(capturedBitmap, second.getWidth(), second.getHeight(), false);
        second.pcanvas.drawBitmap(capturedBitmap, 0, 0, null);
        second.mPath.reset();
        second.invalidate();
        // photo itself is used, with no copy, since it is never drawn on.
        background = new BitmapDrawable(getResources(), photo);
        setBackground(background);
    }

    private void setBackground(Drawable drawable){
        // setBackground exists only from API 16 (JELLY_BEAN); older devices use
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            second.setBackground(background);
        else
            second.setBackgroundDrawable(drawable);
    }

    @OnClick({R.id.fabDone, R.id.fabBack})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDone:
                onDoneClick();
                break;

            case R.id.fabBack:
                // Cross leaves through the host's back handling without saving or setting a
                // result.
                getActivity().onBackPressed();
                break;
        }
    }

    public void onDoneClick() {
        new SaveTask().execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, where the drawing cache can be read; only the captured copy
            // is passed to the background thread.
            progressBar.setVisibility(View.VISIBLE);
            second.setDrawingCacheEnabled(true);
            capturedBitmap = Bitmap.createBitmap(second.getDrawingCache());
            second.setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any old file is deleted before writing. The returned path is stored back into the
            // field, and doInBackground also returns it, so both hold the same value.
            imageUtility.deleteFile(destination);
            destination= imageUtility.saveBitmapToPath(capturedBitmap,destination);
            return destination;
        }

        @Override
        protected void onPostExecute(String destination) {
            super.onPostExecute(destination);
            // getActivity() is null if the fragment was detached during the save; the UI and
            // result are then skipped.
            if(getActivity()!=null){
                progressBar.setVisibility(View.GONE);
                // RESULT_OK with the path is set only for a non-null path, but the activity
                // finishes either way.
                if(destination!=null){
                    Intent intent= new Intent();
                    // The field is named explicitly because the parameter shadows it;
                    // doInBackground gave both the same path.
                    intent.putExtra("PATH",TouchBlurFrag.this.destination);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().supportFinishAfterTransition();
            }
        }
    }
}
