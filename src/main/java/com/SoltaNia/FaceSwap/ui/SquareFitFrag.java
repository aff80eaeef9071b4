/*
 * Builds a square version of one photo and hands it back to the calling screen. onCreate reads the
 * source and destination paths from the arguments. onViewCreated decodes the source at no more
 * than 2000 by 2000, builds the square and shows it. squareBitmap holds that square until Done
 * writes it to the destination. Done then finishes the activity, and back leaves through
 * onBackPressed.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.component.BlurBuilder;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Fits the photo whole inside a square, over a blurred copy of it that fills the square. Done
 * saves the square to the destination and returns its path as "PATH".
 */
public class SquareFitFrag extends Fragment {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String source;
    private String destination;
    private Bitmap squareBitmap;

    /**
     * The keys here must match the ones onCreate reads back.
     */
    public static Bundle getBundle(String source, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getArguments().getString("source");
        destination = getArguments().getString("destination");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_fit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.squareFit);
        // The photo's longer side is at most 2000, so the square is at most 2000 by 2000, which is
        // about 16 MB as ARGB_8888.
        Bitmap photo = ImageUtility.getInstance().getExactSizeBitmap(source, 2000, 2000);
        squareBitmap = squareFit(photo);
        // squareFit draws the photo into a new bitmap and keeps no reference to it, so only
        // squareBitmap has to stay alive after this.
        photo.recycle();
        ivMain.setImageBitmap(squareBitmap);
    }

    /**
     * A square as large as the photo's longer side: the photo scaled to cover it and blurred,
     * then the photo itself centred on top.
     */
    private Bitmap squareFit(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        // A 300 by 200 photo gives a 300 by 300 square.
        int size = Math.max(width, height);
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        int side = Math.min(width, height);
        // This is the centred square of the shorter side: for 300 by 200, side is 200 and crop is
        // (50, 0, 250, 200). Stretching it to size by size fills the background with no change of
        // aspect ratio.
        Rect crop = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        canvas.drawBitmap(photo, crop, new Rect(0, 0, size, size), null);
        // The radius is a thirtieth of the side, at least 1: a 300 square gives 10, and any side
        // under 60 gives 1. It runs between the two draws, so the sharp photo drawn next lands on
        // top of the blurred background.
        BlurBuilder.blur(getActivity(), square, Math.max(1, size / 30));
        // These offsets centre the photo: 300 by 200 is drawn at (0, 50), which leaves 50-pixel
        // blurred bands above and below.
        canvas.drawBitmap(photo, (size - width) / 2f, (size - height) / 2f, null);
        return square;
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                // saveBitmapToPath returns null when writing fails; then no RESULT_OK is set from
                // here, but the activity still finishes.
                String path = ImageUtility.getInstance().saveBitmapToPath(squareBitmap, destination);
                if (path != null) {
                    Intent intent = new Intent();
                    intent.putExtra("PATH", path);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().supportFinishAfterTransition();
                break;
        }
    }
}
