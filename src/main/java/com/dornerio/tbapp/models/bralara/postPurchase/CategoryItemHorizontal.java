package com.dornerio.tbapp.models.bralara.postPurchase;

import java.util.ArrayList;
import java.util.List;

/** A horizontal row of subject filter chips. */
public class CategoryItemHorizontal {
    private final List<Object> categories = new ArrayList<>();

    public List<Object> getCategories() {
        return categories;
    }
}
