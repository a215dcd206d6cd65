/*
 * Wraps three remote category lookups, and each one turns a RetrofitError into a null result.
 * fetchCategories and fetchTalksByCategory call getServices(false) without a token.
 * getHasCategories calls getServices(true) with the stored token and logs the error before
 * returning null.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Venue;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionCategoriesRepository implements CategoriesRepository {
    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        try {
            return SinnapseApi.getServices(false).fetchCategories(eventId);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public List<Venue> fetchTalksByCategory(String category) {
        try {
            // Only the venue list is unwrapped from the payload. The value 125 is fixed here,
            // while fetchCategories takes its id from the caller.
            return SinnapseApi.getServices(false).fetchTalksByCategory(125, category).getVenues();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public HasCategoriesPayload getHasCategories() {
        try {
            return SinnapseApi.getServices(true).fetchHasCategories(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "evt-details", 125);
        }  catch (RetrofitError retrofitError) {
            Log.e("HASCATEG-ERROR",retrofitError.getLocalizedMessage());
            return null;
        }
    }
}
