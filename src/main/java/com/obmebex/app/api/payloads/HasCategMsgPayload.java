/*
 * Inner "msg" object of a categories check: whether the event has categories, plus an optional map
 * description. Gson fills the fields, so the constructor is empty.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class HasCategMsgPayload {

    @SerializedName("categories")
    private boolean hasCategories;

    @SerializedName("map")
    private MapPayload map;

    public HasCategMsgPayload() {
    }

    public boolean hasCategories() {
        return hasCategories;
    }

    public MapPayload getMap() {
        return map;
    }
}
