package com.obmebex.app.services;

import android.app.IntentService;
import android.content.Intent;

/**
 * Compile-only placeholder of the service that fetches the user's chat channels (owned by
 * issue 5): the people screens start it after a contact changes.
 */
public class GetChannelsIService extends IntentService {

    public GetChannelsIService() {
        super("GetChannelsIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
