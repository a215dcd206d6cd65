/*
 * Holds one boolean from the JSON key result; an absent key reads as false.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class SimpleResponsePayload {

    @SerializedName("result")
    private final boolean result;

    public SimpleResponsePayload(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
