/*
 * Server-backed summaries, with restricted access and ratings. Listing and details send no token
 * and fall back to an empty list or null. The access check, the stored rating and the rating
 * submission send the token read from user preferences. On a RetrofitError the first two return
 * null, and the submission returns an unsuccessful RatingPayload with an error message.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSummaryRepository implements SummaryRepository {
    @Override
    public List<Summary> fetchAll(int offset) {
        try {
            return SinnapseApi.getServices(false).fetchSummary(125, offset).getSummaries();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public Summary fetchDetails(long summaryId) {
        try {
            return SinnapseApi.getServices(false).fetchSummaryDetails((int) summaryId).getSummary();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String session) {
        try {
            // The "code-check" action sends the user id and the session code. A null result means
            // the request failed, not that access was refused.
            return SinnapseApi.getServices(true).checkRestrictedAccess(token(), "code-check", userId, 125, session);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public GetRatingPayload getRatingSummary(int summaryId, long userId) {
        try {
            // userId precedes summaryId here, while ratingSummary passes summaryId first; keep
            // each order when editing either call.
            return SinnapseApi.getServices(true).getRatingSummary(token(), "abstract-getrate", (int) userId, summaryId);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public RatingPayload ratingSummary(int summaryId, long userId, int score) {
        try {
            // The failure payload mirrors ProductionSessionRepository's, so both rating screens
            // get a non-null result.
            return SinnapseApi.getServices(true).ratingSummary(token(), "abstract-rate", summaryId, (int) userId, score);
        } catch (RetrofitError retrofitError) {
            return new RatingPayload(false, "Erro ao enviar avaliação, tente novamente");
        }
    }

    private String token() {
        return new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
    }
}
