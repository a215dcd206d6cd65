package com.obmebex.app.values;

/**
 * A speaker's score as the server gives it.
 */
public class Score {

    public final String score;

    private Score(String score) {
        this.score = score;
    }

    public static Score create(String score) {
        return new Score(score);
    }
}
