/*
 * Holds one titled group of courses with an icon. Each course code becomes a CourseDataItem named
 * from ExamCodeMap and pre-selected when the code is in the given set. The items are then sorted
 * by title.
 */
package com.dornerio.tbapp.android.managerCourses;

import com.dornerio.tbapp.models.managerCourses.CourseDataItem;
import exams.ExamCodeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Model class which helps to populate a section in the course manager page
 */
class CourseSection {
    public String title;
    public Integer iconRes;
    public ArrayList<CourseDataItem> courses;

    public CourseSection(String title, List<String> courseNames, HashSet<String> prefCodes, Integer iconRes) {
        this.title = title;
        this.iconRes = iconRes;
        courses = new ArrayList<>();
        for (String code : courseNames) {
            // An item starts selected only when its code is in prefCodes.
            courses.add(new CourseDataItem(code, ExamCodeMap.Companion.courseNames.get(code), "", 0, prefCodes.contains(code)));
        }

        // Sorting by title shows the chips alphabetically whatever order the group lists its codes
        // in. String.compareTo is case-sensitive, so uppercase titles sort first.
        Collections.sort(courses, new Comparator<CourseDataItem>() {
            @Override
            public int compare(CourseDataItem lhs, CourseDataItem rhs) {
                return lhs.title.compareTo(rhs.title);
            }
        });
    }
}
