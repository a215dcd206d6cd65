/*
 * Gson reads success, texts and msg, but only the nested texts object is exposed. Check it for
 * null, which it is when the key is missing, before asking for its texts.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The texts of the access-code screen.
 */
public class RestrictedAccessTextPayload {

    @SerializedName("success")
    private final boolean success;
    @SerializedName("texts")
    private final TextsPayload texts;
    @SerializedName("msg")
    private final String msg;

    public RestrictedAccessTextPayload(boolean success, TextsPayload texts, String msg) {
        this.success = success;
        this.texts = texts;
        this.msg = msg;
    }

    public TextsPayload getTexts() {
        return texts;
    }
}
