/*
 * Summaries listed by offset and detailed by id, plus a user's restricted-access check with a
 * session code, and reading and sending the user's rating of a summary.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.values.Summary;
import java.util.List;

public interface SummaryRepository {

    List<Summary> fetchAll(int offset);

    Summary fetchDetails(long summaryId);

    RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String session);

    GetRatingPayload getRatingSummary(int summaryId, long userId);

    RatingPayload ratingSummary(int summaryId, long userId, int score);
}
