package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a speaker score.
 */
public class AddScorePayload {

    @SerializedName("score")
    private final int score;

    public AddScorePayload(int score) {
        this.score = score;
    }
}
