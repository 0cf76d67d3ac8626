package com.dornerio.tbapp.models.misc;

/** The daily quizzes with their subjects and the server's time in seconds. */
public class Tests {
    public Test[] quizzes;
    public TestCategory[] categories;
    public long current_time;

    public TestCategory getCategory(String categoryId) {
        if (categories == null || categoryId == null) return null;
        for (TestCategory category : categories) {
            if (categoryId.equals(category._id)) return category;
        }
        return null;
    }

    /** The bundles that hold tests of the series. */
    public ProductBundle[] bundles;
}
