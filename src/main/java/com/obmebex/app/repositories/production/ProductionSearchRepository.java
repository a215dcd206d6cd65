/*
 * Server-backed search. It sends the token, the "evt-search" action and the query, and returns the
 * result only when the payload reports success and carries a message. Any other outcome, including
 * a RetrofitError, yields null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.SearchPayload;
import com.obmebex.app.api.payloads.SearchResultPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

/**
 * Null when the search failed.
 */
public class ProductionSearchRepository implements SearchRepository {
    @Override
    public SearchResult searchFor(String query) {
        try {
            SearchPayload payload = SinnapseApi.getServices(true).search(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "evt-search", 125, query);
            // The section titles are resource strings.
            SearchResultPayload.setContext(ObmebexApplication_.getInstance());
            // Example: a successful payload with a null msg returns null, the same as a failed
            // request, so callers cannot tell the two apart.
            return payload.isSuccess() && payload.getMsg() != null ? payload.getMsg().getResult() : null;
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
