package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own rating; result is false when there is none yet.
 */
public class GetRatingPayload {

    @SerializedName("result")
    private final boolean result;
    @SerializedName("score")
    private final int score;

    public GetRatingPayload(boolean result, int score) {
        this.result = result;
        this.score = score;
    }

    public boolean isResult() {
        return result;
    }

    public int getScore() {
        return score;
    }
}
