/*
 * Supplies a fixed two-page tab pager. Page 0 returns whichever general category fragment was
 * passed to setCategoryFragment, and every other page builds a new my-schedules fragment. Tab
 * titles are read from string resources through the context given to the constructor.
 * setCategoryFragment must be called before the pager first asks for page 0, because getItem
 * returns the field exactly as stored.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.GeneralSchedulesCategoryFragment;
import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;

/**
 * A simple tabs adapter.
 */
public class SchedulesCategoryTabAdapter extends FragmentPagerAdapter {

    /**
     * Stays null until setCategoryFragment is called.
     */
    private GeneralSchedulesCategoryFragment categoryFragment;

    private Context mContext;

    public SchedulesCategoryTabAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        mContext = ctx;


    }
    @Override
    public int getCount() {
        // Must match the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        switch(position) {

            case 0:

                // The same instance is handed out every time; nothing here creates it.
                fragment=categoryFragment;
                break;

            case 1:
            // Any position other than 0, for example 1 or 5, gets a fresh my-schedules fragment.
            default:
                fragment = new MySchedulesFragment_.FragmentBuilder_().build();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence pageTitle;

        switch(position) {

            case 0:
                // Needs the constructor's context; titles follow the same position rule as
                // getItem.
                pageTitle = mContext.getString(R.string.general);
                break;

            case 1:
            default:

                pageTitle = mContext.getString(R.string.my_agenda);
                break;
        }

        return pageTitle;

    }

    public void setCategoryFragment(GeneralSchedulesCategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    public GeneralSchedulesCategoryFragment getCategoryFragment() {
        return categoryFragment;
    }
}
