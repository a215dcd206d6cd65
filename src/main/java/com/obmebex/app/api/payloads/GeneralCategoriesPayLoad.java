/*
 * Gson reads eventCategories, success and message. success and message have setters but no
 * getters, so the category array is the only value read back.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The schedule's categories (days or tracks).
 */
public class GeneralCategoriesPayLoad {

    @SerializedName("eventCategories")
    private CategoryPayload[] eventCategories;
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public GeneralCategoriesPayLoad() {
    }

    /**
     * Null when the key is absent, so check it before iterating.
     */
    public CategoryPayload[] getEventCategories() {
        return eventCategories;
    }

    public void setEventCategories(CategoryPayload[] eventCategories) {
        this.eventCategories = eventCategories;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
