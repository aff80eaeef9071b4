/*
 * Shows a photo with a border overlay drawn on top. The photo path and the starting border index
 * come from the arguments, and the border resources from DataHelper.borders. Picking an item in
 * the horizontal list swaps the overlay image, and holding the compare button hides the overlay
 * until release. After the first layout pass the photo frame shrinks to the bitmap's aspect ratio
 * and spare height goes to the bottom toolbar. Done returns the chosen border index to the calling
 * activity with RESULT_OK.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.adapter.BordersListAdapter;
import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.utility.AppUtilityMethods;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BorderFrag extends Fragment {


    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;


    @BindView(R.id.bottomToolbar)
    View bottomToolbar;

    @BindView(R.id.rvOverlay)
    RecyclerView rvOverlay;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String source;
    private Point pointView;

    /**
     * Index into borders; it is shown as the overlay, updated by the list callback and returned on
     * done.
     */
    private int selectedOverlayPosition;
    private ImageUtility imageUtility;
    private Bitmap originalBitmap;


    private AppUtilityMethods appUtilityMethods;
    private BordersListAdapter bordersListAdapter;

    private int[] borders;

    /**
     * onCreate reads these values back under the same two keys.
     */
    public static Bundle getBundle(String source, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putInt("selectedOverlayPosition", pos);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, as getBundle provides.
        source = getArguments().getString("source");

        selectedOverlayPosition = getArguments().getInt("selectedOverlayPosition");
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        borders = DataHelper.borders;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_border, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.border);


        // Only registers a layout listener; the bitmap loaded just below is ready before that
        // listener reads its size.
        setWidthHeight(flMain);

        originalBitmap = imageUtility.checkExifAndManageRotation(source, 2000, 2000);
        ivMain.setImageBitmap(originalBitmap);
        ivOverlay.setImageResource(borders[selectedOverlayPosition]);


        // Returning true consumes the touch, so both DOWN and UP reach this listener.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivOverlay.setVisibility(View.VISIBLE);

                    ivCompare.setActivated(false);

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                }
                return true;
            }
        });


        rvOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Created once per fragment instance and reused when the view is rebuilt; only the layout
        // manager is made anew.
        if (bordersListAdapter == null) {
            bordersListAdapter = new BordersListAdapter(getActivity(), borders, selectedOverlayPosition, new ICallBack() {
                @Override
                public void onComplete(Object object) {

                    // The adapter passes the chosen index as an Integer.
                    selectedOverlayPosition = (Integer) object;
                    ivOverlay.setImageResource(borders[selectedOverlayPosition]);

                }
            });
        }
        rvOverlay.setAdapter(bordersListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvOverlay, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Brings the starting border into view in the list.
        rvOverlay.scrollToPosition(selectedOverlayPosition);


    }

    /**
     * Fits the bitmap's aspect ratio inside pointView: width first fills the view, and if the
     * height then overflows, height is clamped and width recomputed. For example, a 2000x1000
     * bitmap (ratio 2) in a 1080x1500 view gives 1080x540. A 1000x2000 bitmap (ratio 0.5) gives
     * height 2160 > 1500, so the result is 750x1500. Both values are truncated to int.
     */
    public Point getWidthHeight(Point pointBitmap, Point pointView) {
        float ratio = (float) pointBitmap.x / pointBitmap.y;


        float width, height;
        height = pointView.x / ratio;
        width = pointView.x;
        if (height > pointView.y) {
            height = pointView.y;
            width = height * ratio;
        }
        return new Point((int) width, (int) height);

    }

    private void setWidthHeight(final View view) {

        if (view != null) {
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Removes itself at once so the resize runs on the first layout only;
                        // older API levels need the older method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }


                        // Sizes are read here because they are only known after layout.
                        pointView = new Point(view.getWidth(), view.getHeight());

                        Point pointBitmap = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());


                        pointBitmap = getWidthHeight(pointBitmap, pointView);


                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = pointBitmap.x;
                        layoutParams.height = pointBitmap.y;
                        view.setLayoutParams(layoutParams);


                        // view.getHeight() still holds the pre-resize height, since new params
                        // apply on the next layout. The freed height goes to the toolbar, capped
                        // at a third of the frame. For example, with a 1500-tall frame, a bitmap
                        // fitted at 540 and a 150 toolbar, 150+960=1110 is at least 500, so the
                        // toolbar becomes 500.
                        if (view.getHeight() > pointBitmap.y) {
                            int toolbarHeight = bottomToolbar.getHeight() + view.getHeight() - pointBitmap.y;
                            if (toolbarHeight >= view.getHeight() / 3) {
                                bottomToolbar.getLayoutParams().height = view.getHeight() / 3;
                            } else {
                                bottomToolbar.getLayoutParams().height = toolbarHeight;
                            }

                            bottomToolbar.setLayoutParams(bottomToolbar.getLayoutParams());
                        }


                    }

                });
            }
        }
    }

    /**
     * Both buttons share this handler, which the binding wraps in debouncing click listeners.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;

        }
    }

    /**
     * Puts the selected border index, an int, under the "PATH" extra, then finishes the activity.
     */
    private void onDoneClick() {

        Intent intent = new Intent();
        intent.putExtra("PATH", selectedOverlayPosition);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();

    }
}
