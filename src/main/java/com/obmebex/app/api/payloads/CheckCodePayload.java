/*
 * Gson reads success, status, msg and result, but only result and msg have getters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an access code; result is true when the code opened the area.
 */
public class CheckCodePayload {

    @SerializedName("success")
    private final boolean success;
    @SerializedName("status")
    private final String status;
    @SerializedName("msg")
    private final String msg;
    @SerializedName("result")
    private final boolean result;

    public CheckCodePayload(boolean success, String status, String msg, boolean result) {
        this.success = success;
        this.status = status;
        this.msg = msg;
        this.result = result;
    }

    /**
     * An absent result key reads as false, the same as a code that was refused.
     */
    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
