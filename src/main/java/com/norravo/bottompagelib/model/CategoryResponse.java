/*
 * Gson target for a category list reply: a status flag plus the category entries under the data
 * key, with no setters.
 */
package com.norravo.bottompagelib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CategoryResponse {
    @SerializedName("data")
    private List<CategoryGame> data;
    @SerializedName("status")
    private boolean status;

    public final List<CategoryGame> getData() {
        return this.data;
    }

    public final boolean isStatus() {
        return this.status;
    }
}
