package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a question sent to a speaker; success is "1" when it was taken.
 */
public class AskQuestionPayload {

    @SerializedName("success")
    private final String success;

    public AskQuestionPayload(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }
}
