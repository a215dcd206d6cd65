/*
 * Gson writes it as a JSON object with the single key token.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class LinkedinLoginPayload {

    @SerializedName("token")
    private final String token;

    public LinkedinLoginPayload(String token) {
        this.token = token;
    }
}
