/*
 * Summary stub that builds new Summary objects from one set of sample values.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Twenty identical summaries; offset is ignored.
 */
public class FixedSummaryRepository implements SummaryRepository {
    @Override
    public List<Summary> fetchAll(int offset) {
        List<Summary> summaries = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            summaries.add(createSummary());
        }

        return summaries;
    }

    @Override
    public Summary fetchDetails(long summaryId) {
        // The summaryId is ignored, and the values equal those from createSummary.
        return Summary.create(1, "Title", "Juca", "tecnologia, educa\u00e7\u00e3o", "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com", "http://www.youtube.com");
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String session) {
        // Returns three false flags and an empty string for any user and session.
        return new RestrictedAccessCheckPayload(false,false,false,"");
    }

    @Override
    public GetRatingPayload getRatingSummary(int summaryId, long userID) {
        // Both rating calls return null, and the rating passed to ratingSummary is discarded.
        return null;
    }

    @Override
    public RatingPayload ratingSummary(int summaryId, long userId, int rating) {
        return null;
    }

    private Summary createSummary() {
        return Summary.create(1, "Title", "Juca", "tecnologia, educa\u00e7\u00e3o", "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com", "http://www.youtube.com");
    }
}
