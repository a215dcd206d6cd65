/*
 * Supplies the two tabs of the people screen: page 0 lists everyone and page 1 lists invitations,
 * each a PeopleListFragment built once in the constructor and returned by index.
 */
package com.obmebex.app.internal.people;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PeoplePagerAdapter extends FragmentStatePagerAdapter {
    private final Fragment[] pages = new Fragment[2];

    public PeoplePagerAdapter(FragmentManager fm) {
        super(fm);
        pages[0] = PeopleListFragment_.builder().invitations(false).build();
        pages[1] = PeopleListFragment_.builder().invitations(true).build();
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int i) {
        return pages[i];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 is titled as the invitations tab.
        return position == 0 ? "Todos" : "Convites";
    }
}
