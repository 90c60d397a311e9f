// Stand-in for MaterialViewPager (com.github.florent37.materialviewpager, not served; the code uses
// a variant with setSwipeRefreshLayout): a Toolbar, a header, a TitleStrip and a ViewPager, one
// under the other. Views written inside it in XML make up the header, which takes the colour and
// picture the Listener's HeaderDesign gives for the shown page.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.florent37.materialviewpager.header.HeaderDesign;

public class MaterialViewPager extends FrameLayout {
    /** A fixed id, so that the pager's fragments find their container again after a restore. */
    private static final int VIEW_PAGER_ID = 0x00fe0001;

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    private LinearLayout column;
    private Toolbar toolbar;
    private FrameLayout header;
    private TitleStrip titleStrip;
    private ViewPager viewPager;
    private Listener listener;
    private SwipeRefreshLayout swipeRefreshLayout;

    public MaterialViewPager(Context context) {
        super(context);
        build(context);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public MaterialViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        header = new FrameLayout(context);
        titleStrip = new TitleStrip(context);
        viewPager = new ViewPager(context);
        viewPager.setId(VIEW_PAGER_ID);
        column.addView(toolbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header keeps its height, whereas in the library it shrinks and the toolbar moves as
        // the pages' lists scroll.
        column.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(titleStrip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHeaderDesign(position);
                if (swipeRefreshLayout != null) {
                    View page = pageView(viewPager, position);
                    if (page != null) {
                        swipeRefreshLayout.setEnabled(!canScrollUp(page));
                    }
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            header.addView(child);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        showHeaderDesign(viewPager.getCurrentItem());
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    private void showHeaderDesign(int page) {
        HeaderDesign design = listener == null ? null : listener.getHeaderDesign(page);
        if (design == null) {
            return;
        }
        // The colour and picture change at once, whereas the library fades from the previous
        // page's design to the new one.
        int color = ContextCompat.getColor(getContext(), design.getColorRes());
        toolbar.setBackgroundColor(color);
        titleStrip.setBackgroundColor(color);
        header.setBackground(design.getDrawable() != null ? design.getDrawable() : new ColorDrawable(color));
    }

    /** The view of the given page, or null before the pager is laid out (it has no padding or margin). */
    static View pageView(ViewPager viewPager, int page) {
        if (viewPager.getWidth() == 0) {
            return null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child.getLeft() == page * viewPager.getWidth()) {
                return child;
            }
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
