/*
 * Serves as the shared base for collage screens. It reads a list of image paths from its arguments
 * and fills a horizontal list of layout definitions, sending each pick to setLayoutDef. On done it
 * either returns RESULT_OK to the calling activity, or renders the frame view to a JPEG, adds it
 * to the gallery and opens DoneFragment with the saved path. The bound view fields are optional
 * and may be null. Items of the previously selected layout are released in onDestroy.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.adapter.LayoutDefAdapter;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.utility.AppUtilityMethods;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {


    public static final String ACTION_EDIT = "ACTION_EDIT";


    /**
     * Optional binding that stays null when the inflated layout has no view with this id;
     * setLayoutParams sizes it and onDoneClick captures it as the output image.
     */
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;


    /**
     * Nothing in this class assigns it; destroyBitmaps only releases its items when it is set.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    protected ArrayList<String> imagesPaths;

    /**
     * While this is visible, onDoneClick returns at once.
     */
    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;

    protected FrameLayout frameLayoutChild;
    protected DisplayMetrics metrics;
    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;

    /**
     * Used by setLayoutParams as the area to size the frame into; nothing in this class assigns
     * it, so it must be set before that call.
     */
    protected Point pointView;
    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    /**
     * Picks the done path: true hands back RESULT_OK, false saves the image and opens
     * DoneFragment.
     */
    protected boolean checkResult;

    /**
     * onCreate reads the list back under the same "SELECTED_IMAGES" key, so the two must stay in
     * step.
     */
    public static Bundle getBundle(ArrayList<String> imagesPaths) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imagesPaths);
        return bundle;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or without that key, imagesPaths stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();

    }

    /**
     * Hides the activity's done menu item when the view goes; the cast needs the host activity to
     * be a BaseActivity.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Releases the old layout's items before the superclass teardown runs.
        this.destroyBitmaps();

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Filled once the view exists rather than in onCreate.
        metrics = appUtilityMethods.getDisplayMetrics(getActivity());


        // rvFrames is an optional binding, so a layout without the list skips this setup.
        if (rvFrames != null) {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Marks the first entry as selected.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {

        this.setLayoutDefList(layoutDefinitions, 0);

    }

    private LayoutDefAdapter defAdapter;

    /**
     * A new adapter is built only when none exists or a different list instance is passed
     * (compared by reference, not content); the entry at pos is marked selected, and a negative or
     * out-of-range pos marks nothing. rvFrames must be bound here because it is used without a
     * null check.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int pos) {
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            if (pos >= 0 && layoutDefinitions.size() > pos) {
                layoutDefinitions.get(pos).isSelected = true;
            }

            // A tap on an entry comes back through this callback and calls setLayoutDef with
            // forceApply false.
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, this, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    LayoutDefinition layoutDefinition = (LayoutDefinition) object;
                    setLayoutDef(layoutDefinition, false);
                }
            });
        }

        // The position is pushed and the adapter attached only when it is not already the list's
        // adapter, so a repeat call with the same list and another pos changes nothing.
        if (rvFrames.getAdapter() != defAdapter) {
            defAdapter.setSelectedPosition(pos);
            rvFrames.setAdapter(defAdapter);
        }
    }

    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {


    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Lets the layout definition size frameLayout from pointView, then returns the frame's params;
     * both fields must be set first.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);


        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

        return layoutParams;
    }

    public void onDoneClick() {


        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return;
        }


        // The frame is captured before either branch. With checkResult set, the capture goes
        // unused.
        Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);


        // The result intent carries no extras; the caller learns only RESULT_OK.
        if (checkResult) {

            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().supportFinishAfterTransition();
        } else {


            // The path returned by saveBitmapToPath replaces the planned one, and DoneFragment
            // opens only when it is non-null; launching needs the host activity to be a
            // BaseActivity.
            String path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
            path = imageUtility.saveBitmapToPath(bitmap, path);
            imageUtility.updateGallery(getActivity(), path);

            if (path != null) {

                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
            }
        }


    }



}
