/*
 * Gson fills categoryId and name from the keys categoryID and categoryName; the empty constructor
 * and setters also let code build one by hand.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A business category that exhibitors are filtered by.
 */
public class BussinessCategoryPayload {

    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("categoryName")
    private String name;

    /**
     * Both fields stay null until they are set or parsed.
     */
    public BussinessCategoryPayload() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
