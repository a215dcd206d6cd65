/*
 * Map description inside a categories reply: event, file and when strings, filled by Gson. Only
 * file and when have getters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class MapPayload {

    @SerializedName("event")
    private String event;

    @SerializedName("file")
    private String file;

    @SerializedName("when")
    private String when;

    public MapPayload() {
    }

    public String getWhen() {
        return when;
    }

    public String getFile() {
        return file;
    }
}
