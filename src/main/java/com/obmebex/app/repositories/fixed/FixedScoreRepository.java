/*
 * Score stub: the speaker, user and score arguments never affect the result.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

/**
 * Score is always "5", whether fetched or after adding a score.
 */
public class FixedScoreRepository implements ScoreRepository {

    @Override
    public Score fetchScore(String speakerId) {
        return createScore();
    }

    /**
     * The submitted score is discarded, and a new Score of the same fixed value is built.
     */
    @Override
    public Score fetchAddScore(int userId, String speakerId, int score) {
        return createScore();
    }

    private Score createScore() {
        return Score.create("5");
    }
}
