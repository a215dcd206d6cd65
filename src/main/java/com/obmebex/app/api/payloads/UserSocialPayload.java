package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A social link sent with a profile edit: type 1 Facebook, 2 Linkedin, 3 Twitter, 4 Instagram.
 */
public class UserSocialPayload {

    @SerializedName("type")
    private final int type;
    @SerializedName("value")
    private final String value;

    public UserSocialPayload(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
