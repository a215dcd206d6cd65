/*
 * Gson reads id, key, value, def and lang, but only value and def have getters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * One app text: the event's value, else the default def.
 */
public class TextStructurePayload {

    @SerializedName("id")
    private final String id;
    @SerializedName("key")
    private final String key;
    @SerializedName("value")
    private final String value;
    @SerializedName("def")
    private final String def;
    @SerializedName("lang")
    private final String lang;

    public TextStructurePayload(String id, String key, String value, String def, String lang) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.def = def;
        this.lang = lang;
    }

    /**
     * Returns the raw value, null included, without falling back to def; the caller chooses def
     * when this is missing.
     */
    public String getValue() {
        return value;
    }

    public String getDef() {
        return def;
    }
}
