/*
 * Server-backed schedule and talk ratings, with failures mapped per method. A failed schedule
 * request becomes an empty list, and failed details or stored-rating reads become null. A failed
 * rating submission becomes an unsuccessful RatingPayload carrying an error message. Every call
 * except details sends the token read from user preferences.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements SessionRepository {
    @Override
    public List<Venue> fetchAll() {
        try {
            // The last three arguments are fixed, so every call asks for the same schedule.
            return SinnapseApi.getServices(true).fetchSessions(token(), "evt-agenda", 125, "pt").getVenues();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public Session fetchDetails(long sessionId) {
        try {
            // Details need no token; the long id is narrowed to int, so it must fit in 32 bits.
            return SinnapseApi.getServices(false).fetchSessionDetails((int) sessionId).toSession();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public RatingPayload ratingSession(int talkId, long userId, int score) {
        try {
            // talkId is passed before userId here.
            return SinnapseApi.getServices(true).ratingSession(token(), "talk-rate", talkId, (int) userId, score);
        } catch (RetrofitError retrofitError) {
            // The caller reads the payload without a null check.
            return new RatingPayload(false, "Erro ao enviar avaliação, tente novamente");
        }
    }

    @Override
    public GetRatingPayload getRating(int talkId, long userId) {
        try {
            // Here userId precedes talkId, the reverse of ratingSession's order; keep each order
            // when editing either call.
            return SinnapseApi.getServices(true).getRatingSession(token(), "talk-getrate", (int) userId, talkId);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    private String token() {
        return new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
    }
}
