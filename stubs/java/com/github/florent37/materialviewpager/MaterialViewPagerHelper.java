// Stand-in for MaterialViewPager's (com.github.florent37.materialviewpager, not served; the code
// uses a variant taking a SwipeRefreshLayout) helper: a list in a pager page allows the pull to
// refresh only while it is scrolled to its top, and passes its scroll events on.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public class MaterialViewPagerHelper {

    public static void registerRecyclerView(Activity activity, final RecyclerView recyclerView,
                                            final RecyclerView.OnScrollListener onScrollListener,
                                            final SwipeRefreshLayout swipeRefreshLayout) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (swipeRefreshLayout != null && isOnShownPage(view)) {
                    swipeRefreshLayout.setEnabled(!view.canScrollVertically(-1));
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(view, dx, dy);
                }
            }
        });
    }

    /** A list on a page the pager does not show leaves the pull to refresh alone. */
    private static boolean isOnShownPage(View view) {
        View page = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof ViewPager)) {
            page = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof ViewPager)) {
            return true;
        }
        ViewPager viewPager = (ViewPager) parent;
        return page == MaterialViewPager.pageView(viewPager, viewPager.getCurrentItem());
    }
}
