/*
 * Stub session repository with canned data. The venue list comes from a new
 * FixedCategoriesRepository, details are one fixed talk whatever id is asked for, submitting a
 * rating always fails, and reading one yields null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The schedule of FixedCategoriesRepository; ratings are refused.
 */
public class FixedSessionRepository implements SessionRepository {

    @Override
    public List<Venue> fetchAll() {
        // A fresh FixedCategoriesRepository is built on each call, so no state carries over
        // between calls.
        return new FixedCategoriesRepository().fetchTalksByCategory("0");
    }

    @Override
    public Session fetchDetails(long sessionId) {
        // The sessionId is ignored, and both times are the current instant, so the talk starts and
        // finishes at the same moment.
        return Session.create(1, "This is a talk, simple talk", "lorem ipsum bla bla bla", "", new Date(), new Date(),
                new ArrayList<Speaker>(), "Talk", "This is a venue", "0", "");
    }

    @Override
    public RatingPayload ratingSession(int talkId, long userId, int score) {
        return new RatingPayload(false, "Erro");
    }

    @Override
    public GetRatingPayload getRating(int talkId, long userId) {
        return null;
    }
}
