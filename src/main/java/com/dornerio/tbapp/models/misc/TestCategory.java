package com.dornerio.tbapp.models.misc;

/** A subject under which daily quizzes are grouped. */
public class TestCategory implements Comparable<TestCategory> {
    public static final String OTHER_CATEGORY_ID = "others";

    public String _id;
    public String name;
    public int order;

    public TestCategory() {
    }

    public TestCategory(String _id, String name, int order) {
        this._id = _id;
        this.name = name;
        this.order = order;
    }

    /** Categories sort by their order, lowest first. */
    @Override
    public int compareTo(TestCategory other) {
        return Integer.compare(order, other.order);
    }
}
