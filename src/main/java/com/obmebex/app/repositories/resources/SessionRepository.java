/*
 * The schedule as a list of venues, one talk's details by long id, and a user's rating of a talk,
 * both sent and read back as payloads.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;
import java.util.List;

public interface SessionRepository {

    List<Venue> fetchAll();

    Session fetchDetails(long sessionId);

    RatingPayload ratingSession(int talkId, long userId, int score);

    GetRatingPayload getRating(int talkId, long userId);
}
