/*
 * Server reply carrying a string success flag and a list of strings under "result".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeaconsPayload {

    @SerializedName("success")
    private final String success;
    @SerializedName("result")
    private final List<String> result;


    public BeaconsPayload(String success, List<String> result) {
        this.success = success;
        this.result = result;
    }

    /**
     * True only when the flag is exactly "1"; the flag must be present for equals to be called.
     */
    public Boolean getSuccess() {
        return success.equals("1");
    }

    public List<String> getResult() {
        return result;
    }

}
