/*
 * placeholder: compile-only stand-in for MessagesFragment_ (owned by issue 9), whose sources don't build
 * yet. Only what the navigation menu calls. Delete this file when the owner's builds.
 */
package com.obmebex.app.internal.messages;

import android.support.v4.app.Fragment;

public class MessagesFragment_ extends Fragment {

    public static MessagesFragment_ builder() {
        return new MessagesFragment_();
    }

    public Fragment build() {
        return this;
    }
}
