package com.dornerio.tbapp.models.release_plan;

import java.util.ArrayList;

/** An exam of a course's release plan with its categories of tests; exams sort by order. */
public class CourseExam implements Comparable<CourseExam> {
    public String name;
    public String id;
    public int order;
    public ArrayList<Category> categories;

    public CourseExam(String name, String id, int order, ArrayList<Category> categories) {
        this.name = name;
        this.id = id;
        this.order = order;
        this.categories = categories;
    }

    @Override
    public int compareTo(CourseExam other) {
        return Integer.compare(order, other.order);
    }
}
