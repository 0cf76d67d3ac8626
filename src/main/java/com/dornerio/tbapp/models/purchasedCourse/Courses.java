package com.dornerio.tbapp.models.purchasedCourse;

/** A course an entity is part of. */
public class Courses {
    private String id;
    private String name;

    public Courses(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
