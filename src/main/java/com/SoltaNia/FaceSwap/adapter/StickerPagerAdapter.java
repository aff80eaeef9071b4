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

    /**
     * The editor's three category lists share one pager, so a page is known by its category's
     * icon, not by its position; else a page of the last list would be shown again.
     */
    @Override
    public long getItemId(int position) {
        return categories[position].catRes;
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
