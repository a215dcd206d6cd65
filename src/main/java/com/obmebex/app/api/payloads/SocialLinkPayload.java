package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A social link as received: type is "Facebook", "Twitter", "Linkedin" or "Instagram".
 */
public class SocialLinkPayload {

    @SerializedName("type")
    private final String type;
    @SerializedName("value")
    private final String value;

    public SocialLinkPayload(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
