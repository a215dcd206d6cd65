/*
 * Wraps the JSON array businessCategories. The getter returns that same array, not a copy, and
 * returns null when the key is absent.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class BussinessCategoriesPayload {

    @SerializedName("businessCategories")
    private final BussinessCategoryPayload[] businessCategories;

    public BussinessCategoriesPayload(BussinessCategoryPayload[] businessCategories) {
        this.businessCategories = businessCategories;
    }

    public BussinessCategoryPayload[] getBusinessCategories() {
        return businessCategories;
    }
}
