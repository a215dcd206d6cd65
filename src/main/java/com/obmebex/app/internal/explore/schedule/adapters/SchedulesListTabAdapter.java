/*
 * Drives a two-tab pager like the category version, except page 0 is a schedule list fragment
 * passed in through setSchedFrag. Every other position builds a new my-schedules fragment, and
 * titles come from string resources through the stored context. setSchedFrag has to run before the
 * pager first requests page 0, because getItem hands back the stored reference without creating
 * one.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;

/**
 * A simple tabs adapter.
 */
public class SchedulesListTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Supplied by the caller, and null until setSchedFrag runs.
     */
    private ScheduleListFragment schedFrag;

    public ScheduleListFragment getSchedFrag() {
        return schedFrag;
    }

    public void setSchedFrag(ScheduleListFragment schedFrag) {
        this.schedFrag = schedFrag;
    }

    public SchedulesListTabAdapter(FragmentManager fm, Context ctx) {
        super(fm);

        mContext = ctx;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:

                // Goes through the getter, so it returns whatever the caller last stored.
                fragment =  getSchedFrag();
                break;

            case 1:
            default:

                // A new instance is built on each request; FragmentPagerAdapter asks only when it
                // holds no fragment for that position yet.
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
                // Position 0 is titled with the general string and all others with the agenda
                // string, matching getItem.
                pageTitle = mContext.getString(R.string.general);
                break;

            case 1:
            default:

                pageTitle = mContext.getString(R.string.my_agenda);
                break;
        }

        return pageTitle;
    }

}
