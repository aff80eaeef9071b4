// Replacement, written for this project, for the overscroll library's helper of this name
// (the served one takes AndroidX views). It attaches the library's bounce decorators to the
// support-library RecyclerView and ViewPager and to a HorizontalScrollView.
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import me.everything.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            return new HorizontalOverScrollBounceEffectDecorator(new RecyclerViewAdapter(recyclerView, true));
        }
        return new VerticalOverScrollBounceEffectDecorator(new RecyclerViewAdapter(recyclerView, false));
    }

    public static IOverScrollDecor setUpOverScroll(HorizontalScrollView scrollView) {
        return new HorizontalOverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(scrollView));
    }

    public static IOverScrollDecor setUpOverScroll(ViewPager viewPager) {
        return new HorizontalOverScrollBounceEffectDecorator(new ViewPagerAdapter(viewPager));
    }

    /** At the start or end when the list cannot scroll further that way. */
    private static class RecyclerViewAdapter implements IOverScrollDecoratorAdapter {
        private final RecyclerView recyclerView;
        private final boolean horizontal;

        RecyclerViewAdapter(RecyclerView recyclerView, boolean horizontal) {
            this.recyclerView = recyclerView;
            this.horizontal = horizontal;
        }

        @Override
        public View getView() {
            return recyclerView;
        }

        @Override
        public boolean isInAbsoluteStart() {
            return horizontal ? !recyclerView.canScrollHorizontally(-1) : !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean isInAbsoluteEnd() {
            return horizontal ? !recyclerView.canScrollHorizontally(1) : !recyclerView.canScrollVertically(1);
        }
    }

    /** At the start on the first page and at the end on the last one. */
    private static class ViewPagerAdapter implements IOverScrollDecoratorAdapter {
        private final ViewPager viewPager;

        ViewPagerAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public View getView() {
            return viewPager;
        }

        @Override
        public boolean isInAbsoluteStart() {
            return viewPager.getCurrentItem() == 0;
        }

        @Override
        public boolean isInAbsoluteEnd() {
            return viewPager.getAdapter() == null
                    || viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
        }
    }
}
