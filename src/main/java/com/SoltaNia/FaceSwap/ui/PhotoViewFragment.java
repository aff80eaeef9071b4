/*
 * Shows a swipeable, full-screen run of the saved images passed in the arguments. onCreate reads
 * the list and the start position. onViewCreated sets a pager adapter that creates an ImageView
 * for each page on demand, then moves to the start position. Back is the only action.
 */
package com.SoltaNia.FaceSwap.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.model.Gallery;
import com.SoltaNia.FaceSwap.utility.ImageUtility;

import java.util.ArrayList;

/**
 * Pages through the saved images of "list", starting at "pos".
 */
public class PhotoViewFragment extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    /**
     * Read once from the arguments and used by the adapter for the page count and the image paths.
     */
    private ArrayList<Gallery> list;
    private int pos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain "list"; "pos" defaults to 0 when absent.
        list = getArguments().getParcelableArrayList("list");
        pos = getArguments().getInt("pos");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setVisibility(View.GONE);
        tvTitle.setText(R.string.my_work);
        // A plain PagerAdapter with views rather than fragments: each page is a single ImageView
        // added to the pager.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a reference
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                // Each image is requested at 1000 by 1000, so a large photo is not loaded at full
                // size for display.
                imageView.setImageBitmap(ImageUtility.getInstance().getExactSizeBitmap(list.get(position).getImgPath(), 1000, 1000));
                // Tagging the view with its path lets the page be found later by the file it
                // shows.
                imageView.setTag(list.get(position).getImgPath());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that scroll out of range are removed, and a new ImageView is built if they
                // come back.
                container.removeView((View) object);
            }
        });
        // Must come after setAdapter; for example, pos 3 opens on the fourth image.
        viewPager.setCurrentItem(pos);
    }

    @OnClick(R.id.fabBack)
    void onClick(View view) {
        getActivity().onBackPressed();
    }
}
