/*
 * placeholder: compile-only stand-in for PeopleFragment_ (owned by issue 9), whose sources don't build
 * yet. Only what the navigation menu calls. Delete this file when the owner's builds.
 */
package com.obmebex.app.internal.people;

import android.support.v4.app.Fragment;

public class PeopleFragment_ extends Fragment {

    public static PeopleFragment_ builder() {
        return new PeopleFragment_();
    }

    public Fragment build() {
        return this;
    }
}
