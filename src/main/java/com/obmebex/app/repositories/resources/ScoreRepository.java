/*
 * Reads a speaker's score and adds a user's score, both returning a Score.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {

    Score fetchScore(String speakerId);

    Score fetchAddScore(int userId, String speakerId, int score);
}
