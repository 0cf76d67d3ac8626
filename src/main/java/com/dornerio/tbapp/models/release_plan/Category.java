package com.dornerio.tbapp.models.release_plan;

import java.util.ArrayList;

/** A category of a release plan (e.g. full tests, sectional tests) with its tests; categories sort by order. */
public class Category implements Comparable<Category> {
    public String name;
    public int order;
    public ArrayList<CategorizedTest> categorizedTests;

    @Override
    public int compareTo(Category other) {
        return Integer.compare(order, other.order);
    }
}
