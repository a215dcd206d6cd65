/*
 * Stand-in for Play services app indexing (not served by a registry): start and end of a viewed
 * page are written to the log while the client is connected.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = "AppIndex.API";
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static class AppIndexApi {

        public void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) Log.d("AppIndex", "start " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            if (client.isConnected()) Log.d("AppIndex", "end " + action);
        }
    }
}
