/*
 * Holds one test category, read by Gson or built through the constructor; both fields are set once
 * there and only read back through the getters.
 */
package com.dornerio.tbapp.models.testSeries.cylaTix;

import com.google.gson.annotations.SerializedName;

/** A category of tests: its id and name. */
public class TestCategoryData {

    @SerializedName("_id")
    private String categoryId;
    @SerializedName("name")
    private String categoryName;

    public TestCategoryData(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
