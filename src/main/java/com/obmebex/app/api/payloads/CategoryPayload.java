/*
 * Holds one schedule category as Gson reads it from categoryID, categoryName, categoryImage and
 * categorySize. Only the id and the name have setters, so the image and the size come from parsed
 * JSON alone.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A schedule category; size "2" takes a full row.
 */
public class CategoryPayload {

    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("categoryName")
    private String name;
    @SerializedName("categoryImage")
    private String image;
    /**
     * Kept as a string, so compare it with "2", not 2; it is null when the key is absent.
     */
    @SerializedName("categorySize")
    private String size;

    public CategoryPayload() {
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

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }
}
