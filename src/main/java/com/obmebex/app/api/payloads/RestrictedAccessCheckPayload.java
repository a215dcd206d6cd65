/*
 * Gson reads success, enabled, restricted and error. success, enabled and error have getters;
 * restricted has none.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user may open a restricted area: enabled when a code already opened it.
 */
public class RestrictedAccessCheckPayload {

    @SerializedName("success")
    private final boolean success;
    /**
     * An absent key reads as false, so a reply without it counts as not opened.
     */
    @SerializedName("enabled")
    private final boolean enabled;
    @SerializedName("restricted")
    private final boolean restricted;
    @SerializedName("error")
    private final String error;

    public RestrictedAccessCheckPayload(boolean success, boolean enabled, boolean restricted, String error) {
        this.success = success;
        this.enabled = enabled;
        this.restricted = restricted;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Null when the reply carries no error key.
     */
    public String getError() {
        return error;
    }
}
