// Stand-in for MaterialViewPager's (com.github.florent37.materialviewpager, not served) tab strip:
// one title per page of its ViewPager; a tap shows that page, the shown page's title is marked.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleStrip extends LinearLayout {
    private static final int SELECTED_COLOR = 0xff212121;
    private static final int UNSELECTED_COLOR = 0xff8a8a8a;

    public TitleStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Titles share the width equally and the strip never scrolls, unlike the library's tab
            // strip, which scrolls its tabs and draws an indicator under the shown one.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setTextColor(i == page ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(null, i == page ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
