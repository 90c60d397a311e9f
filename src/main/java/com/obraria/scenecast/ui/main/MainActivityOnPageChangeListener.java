/*
 * Reacts to page selection in the main pager by setting the drawer lock mode, immersive mode and
 * status bar colour for the chosen page. onPageSelected stores the index and passes it to
 * applyPageState. applyPageState fetches the drawer from the host activity on every call, so the
 * activity passed in must be a MainActivity.
 */
package com.obraria.scenecast.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.obraria.scenecast.widget.ui.StatusNavBarTool;

public class MainActivityOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private int pageIndex;
    private Activity activity;
    private DrawerLayout drawerLayout;

    public  MainActivityOnPageChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        pageIndex = position;
        applyPageState(pageIndex);
    }

    private void applyPageState(int pageIndex) {
        // Throws ClassCastException if the activity is not a MainActivity.
        drawerLayout = ((MainActivity) activity).getDrawerLayout();
        switch (pageIndex) {
            case 0:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                StatusNavBarTool.clearImmersiveMode(activity);
                // setStatusBarColor exists only from API 21, so older devices keep their status
                // bar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                break;
            case 1:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                // Page 1 is the only page that turns immersive mode on, and pages 0 and 2 clear
                // it. The drawer can be opened only on page 2.
                StatusNavBarTool.setImmersiveMode(activity);
                break;
            case 2:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                StatusNavBarTool.clearImmersiveMode(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                break;
            // Any other index leaves the drawer, immersive mode and status bar as they were.
            default:
                break;
        }
    }
}
