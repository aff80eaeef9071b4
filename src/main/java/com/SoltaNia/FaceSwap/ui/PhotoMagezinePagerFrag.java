/*
 * Shows the layout library as tabs, one page for each possible photo count from 1 to
 * maxSelectionPhotosForGrid. Each page is a FramesListFromServerFrag created for its count through
 * a pager adapter. When a layout is chosen, setLayout asks MainActivity to start a grid pick for
 * it, and the permission check and photo trimming happen there.
 */
package com.SoltaNia.FaceSwap.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;

/**
 * The layout library: a tab of layouts for each number of photos. A chosen layout goes on to
 * picking that many photos.
 */
public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_magezine_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        // The library has no done action, so only back is visible.
        fabDone.setVisibility(View.GONE);
        tvTitle.setText(R.string.library);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions start at 0 and counts at 1: tab 0 lists layouts for one photo.
                return FramesListFromServerFrag.getInstance(position + 1);
            }

            @Override
            public int getCount() {
                // Example: if the limit is 9, there are nine tabs titled 1 to 9.
                return SaveSerializableFile.maxSelectionPhotosForGrid;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return String.valueOf(position + 1);
            }
        });
        // Tabs are built from the adapter's page titles, so their labels follow getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setLayout(LayoutDefinition layoutDefinition) {
        ((MainActivity) getActivity()).checkPermission("GRID", layoutDefinition);
    }

    @OnClick(R.id.fabBack)
    void onClick(View view) {
        getActivity().onBackPressed();
    }
}
