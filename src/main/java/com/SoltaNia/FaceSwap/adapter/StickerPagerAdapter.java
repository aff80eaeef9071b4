package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.SoltaNia.FaceSwap.model.Category;
import com.SoltaNia.FaceSwap.ui.StickerFrag;

/**
 * One StickerFrag page per category, titled with the category's name.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    private final Category[] categories;

    public StickerPagerAdapter(FragmentManager fm, Context context, Category[] categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new StickerFrag();
        fragment.setArguments(StickerFrag.getBundle(categories[position].items, 0));
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories[position].catName;
    }
}
