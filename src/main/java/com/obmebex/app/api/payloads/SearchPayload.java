/*
 * Outer reply of a search: a boolean success flag, a status text and the msg object that holds the
 * grouped results. Callers get the sections through getMsg().getResult().
 */
package com.obmebex.app.api.payloads;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class SearchPayload {

    @SerializedName("success")
    private boolean success;
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private SearchResultPayload msg;
    private static Context context;

    public SearchPayload(boolean success, String status, SearchResultPayload msg) {
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public SearchResultPayload getMsg() {
        return msg;
    }
}
