package com.dornerio.tbapp.models.misc;

/** A SuperGroup that a test is tagged with. */
public class SuperGroup {
    private String _id;
    private String title;

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
