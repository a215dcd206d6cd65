/*
 * Gson writes it as a JSON object with the keys email and password; it has no getters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class EmailLoginPayload {

    @SerializedName("email")
    private final String email;
    @SerializedName("password")
    private final String password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
