package com.obmebex.app.repositories;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.repositories.fixed.FixedRepositoryFactory;
import com.obmebex.app.repositories.production.ProductionRepositoryFactory;
import com.obmebex.app.repositories.resources.RepositoryFactory;

/**
 * Where screens get their data: the event server, or the canned offline data when the setting
 * "fixed_data" (default preferences, else the bool resource fixed_data) is on.
 */
public class Repository {

    public static final String FIXED_DATA = "fixed_data";

    public static RepositoryFactory get() {
        Context app = ObmebexApplication_.getInstance();
        boolean fixed = PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(FIXED_DATA, app.getResources().getBoolean(R.bool.fixed_data));
        return fixed ? new FixedRepositoryFactory() : new ProductionRepositoryFactory();
    }
}
