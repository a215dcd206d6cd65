package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a rating; msg tells why it was refused.
 */
public class RatingPayload {

    @SerializedName("result")
    private final boolean result;
    @SerializedName("msg")
    private final String msg;

    public RatingPayload(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
