/*
 * Server-backed speaker scores. Each method reads the login token, calls the API services with the
 * flag false, and unwraps the Score from the response. Any RetrofitError becomes null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

public class ProductionScoreRepository implements ScoreRepository {
    @Override
    public Score fetchScore(String speakerId) {
        try {
            // Only RetrofitError is caught, and the token is read anew before every request.
            return SinnapseApi.getServices(false).fetchGetScore(token(), 125, speakerId).getScore();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public Score fetchAddScore(int userId, String speakerId, int score) {
        try {
            return SinnapseApi.getServices(false).fetchAddScore(token(), 125, userId, speakerId, new AddScorePayload(score)).getScore();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    /**
     * The token is read from UserPrefs_ on each call, so a new login takes effect on the next
     * request.
     */
    private String token() {
        return new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
    }
}
