package com.obmebex.app.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;

import retrofit.RestAdapter;

/**
 * Builds the Retrofit client of the event server. The server's address is the setting
 * "server_url" (default preferences, else the string resource server_url): "/act.php" lives at
 * its root, the REST calls under its "/api".
 */
public class SinnapseApi {

    public static final String SERVER_URL = "server_url";

    /**
     * @param actions true for the "/act.php" calls, false for the REST calls
     */
    public static SinnapseServices getServices(boolean actions) {
        Context app = ObmebexApplication_.getInstance();
        String server = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(SERVER_URL, app.getString(R.string.server_url));
        return new RestAdapter.Builder()
                .setEndpoint(actions ? server : server + "/api")
                .build()
                .create(SinnapseServices.class);
    }
}
