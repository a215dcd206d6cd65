/*
 * Fetches the list of beacon strings from the API using the stored token, the action "beacon-data"
 * and the fixed value 125.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BeaconsPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.BeaconsRepository;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionBeaconsRepository implements BeaconsRepository {
    @Override
    public List<String> fetchAll() {
        try {
            BeaconsPayload payload = SinnapseApi.getServices(true).fetchBeacons(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "beacon-data", 125);
            // Null comes back both when the server reports no success and when the request throws,
            // so callers must null-check and cannot tell the two cases apart.
            return payload.getSuccess() ? payload.getResult() : null;
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
