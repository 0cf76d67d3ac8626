package com.dornerio.tbapp.models.misc;

/** A TargetGroup that a test is tagged with. */
public class TargetGroup {
    private String _id;
    private String title;

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
