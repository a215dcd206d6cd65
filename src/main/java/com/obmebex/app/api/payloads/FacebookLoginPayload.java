/*
 * Gson writes it as a JSON object with the single key token.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginPayload {

    @SerializedName("token")
    private final String token;

    public FacebookLoginPayload(String token) {
        this.token = token;
    }
}
