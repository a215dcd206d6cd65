package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * result is 1 on success; message tells the user what went wrong otherwise.
 */
public class ResultWithMessagePayload {

    @SerializedName("result")
    private final int result;
    @SerializedName("message")
    private final String message;

    public ResultWithMessagePayload(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean isResult() {
        return result == 1;
    }

    public String getError() {
        return message;
    }
}
