/*
 * Shows the picked photos as a collage in one layout and lets the user switch layouts, open the
 * layout library or re-edit a single photo. onCreate loads every layout whose size matches the
 * number of photos and picks the one to show. onViewCreated waits for the first layout pass so the
 * available area is known, then calls setLayoutDef, which rebuilds one ImageView for each cell.
 * Tapping a cell opens EditFrag for that photo. Its result replaces the photo's path, and the same
 * layout is drawn again. selectedLayout and editedCell carry state between these calls.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.component.BlurBuilder;
import com.SoltaNia.FaceSwap.model.Frame;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.LayoutDefinitionCategory;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The collage: the picked photos, one in each cell of the chosen layout, with the layouts for
 * that many photos in the strip below. A tap on a cell edits that photo.
 */
public class PhotoMagezineFrag extends BaseCollageFragment {
    /**
     * Identifies the EditFrag result in onActivityResult.
     */
    private static final int REQUEST_EDIT_CELL = 106;

    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    /**
     * A flat list of every layout from every category for this photo count, in category order; it
     * backs the layout strip.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private LayoutDefinition selectedLayout;
    /**
     * Index of the cell sent to EditFrag, read back when the result arrives.
     */
    private int editedCell;

    /**
     * With a layout, the collage opens with it applied.
     */
    public static Bundle getBundle(ArrayList<String> imagesPaths, LayoutDefinition layoutDefinition) {
        Bundle bundle = getBundle(imagesPaths);
        // A null layout is stored as null, and onCreate then falls back to the first layout in the
        // list.
        bundle.putSerializable("LAYOUT", layoutDefinition);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedLayout = (LayoutDefinition) getArguments().getSerializable("LAYOUT");
        layoutDefinitions = new ArrayList<>();
        // imagesPaths must already hold the picked paths here, because their count decides which
        // layouts are loaded.
        for (LayoutDefinitionCategory category : SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size()).categories) {
            layoutDefinitions.addAll(category.layoutDefinitions);
        }
        // If no layout was passed and none is available for this count, selectedLayout stays null.
        if (selectedLayout == null && !layoutDefinitions.isEmpty()) {
            selectedLayout = layoutDefinitions.get(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.grid);
        // The strip is filled at once, but the collage itself is drawn only after the view has
        // been measured.
        setLayoutDefList(layoutDefinitions, indexOf(selectedLayout));
        // Before the first layout pass the width and height are 0, so the size is read in a posted
        // runnable.
        flMain.post(new Runnable() {
            @Override
            public void run() {
                // The drawing area excludes padding; for example, 1080 px wide with 16 px padding
                // on each side gives 1048.
                pointView = new Point(flMain.getWidth() - flMain.getPaddingLeft() - flMain.getPaddingRight(),
                        flMain.getHeight() - flMain.getPaddingTop() - flMain.getPaddingBottom());
                setLayoutDef(selectedLayout, true);
            }
        });
    }

    /**
     * The position of the layout in the strip, matched by preview and size, or -1.
     */
    private int indexOf(LayoutDefinition layoutDefinition) {
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition item = layoutDefinitions.get(i);
            // Layouts are compared by preview and size instead of by reference, because a layout
            // from the bundle or the library is a different object from the entries of this list.
            if (item.previewPath.equals(layoutDefinition.previewPath) && item.width == layoutDefinition.width
                    && item.height == layoutDefinition.height && item.framesCount == layoutDefinition.framesCount) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies a layout chosen in the layout library. While the library covers this screen, the
     * layout is applied when the screen shows again.
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        selectedLayout = layoutDefinition;
        int index = indexOf(layoutDefinition);
        if (index >= 0) {
            // Only the matching entry is flagged; other entries keep their current isSelected
            // value.
            layoutDefinitions.get(index).isSelected = true;
        }
        // With no view the strip and collage cannot be drawn, so only selectedLayout is updated.
        if (getView() != null) {
            setLayoutDefList(layoutDefinitions, index);
            setLayoutDef(layoutDefinition, true);
        }
    }

    /**
     * Sizes the collage to the layout and puts photo i in cell i, scaled to fill it.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {
        // A repeat of the layout already shown is ignored unless forceApply is set; callers that
        // changed the photos pass true.
        if (!forceApply && selectedLayoutDefinition == oldSelectedLayoutDefinition) {
            return;
        }
        selectedLayout = selectedLayoutDefinition;
        // The old cells are removed before their bitmaps are released, so no ImageView is left
        // showing a released bitmap.
        frameLayout.removeAllViews();
        destroyBitmaps();
        ViewGroup.LayoutParams layoutParams = setLayoutParams(selectedLayoutDefinition);
        // Maps layout units to pixels. For example, a 1000 px collage for a layout 500 wide gives
        // 2, so a frame at left 100 and 200 wide becomes a 200 px margin and a 400 px cell.
        float scale = layoutParams.width / selectedLayoutDefinition.width;
        ArrayList<Frame> frames = selectedLayoutDefinition.frames;
        // Stops at whichever runs out first: cells without a photo stay empty, and photos beyond
        // the frame count are not shown.
        for (int i = 0; i < frames.size() && i < imagesPaths.size(); i++) {
            Frame frame = frames.get(i);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(frame.width * scale), Math.round(frame.height * scale));
            params.leftMargin = Math.round(frame.left * scale);
            params.topMargin = Math.round(frame.top * scale);
            // The photo is requested at the cell's pixel size rather than at full size.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagesPaths.get(i), params.width, params.height);
            if (frame.isBlur) {
                // The blur works on a mutable ARGB_8888 copy with radius 10, and the result
                // replaces the decoded bitmap for this cell.
                bitmap = BlurBuilder.blur(getActivity(), bitmap.copy(Bitmap.Config.ARGB_8888, true), 10);
            }
            // The bitmap is stored on the layout's own Frame object, so it is shared with anything
            // else that holds this layout.
            frame.bitmap = bitmap;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            // A final copy of i for the listener, so each cell opens its own photo.
            final int cell = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editCell(cell);
                }
            });
            frameLayout.addView(imageView, params);
        }
        // Recorded only after all cells are built, for the repeat check at the top.
        oldSelectedLayoutDefinition = selectedLayoutDefinition;
    }

    private void editCell(int cell) {
        try {
            // A fresh file in the external cache gives EditFrag a place to write its result
            // without touching the original photo.
            File destination = File.createTempFile("cell", ".jpg", getActivity().getExternalCacheDir());
            // Set only after the temp file exists, so a failure leaves the previous editedCell as
            // it was and launches nothing.
            editedCell = cell;
            ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(),
                    EditFrag.getBundle(imagesPaths.get(cell), destination.getPath()), REQUEST_EDIT_CELL);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_CELL && resultCode == Activity.RESULT_OK && data != null) {
            // The edited file's path replaces the cell's path, and the forced redraw loads it,
            // because the layout object has not changed.
            imagesPaths.set(editedCell, data.getStringExtra("PATH"));
            setLayoutDef(selectedLayout, true);
        }
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.btnLibrary})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.btnLibrary:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),
                        PhotoMagezineFrag.class.getName(), FramesListFromServerFrag.getBundle(imagesPaths.size(), null));
                break;
        }
    }
}
