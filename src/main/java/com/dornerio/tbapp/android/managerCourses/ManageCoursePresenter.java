/*
 * Actions that ManageCourseActivity forwards to its presenter: saving the selected ids, chip
 * selection changes, and the answer to a remove-course prompt.
 */
package com.dornerio.tbapp.android.managerCourses;

import com.dornerio.tbapp.base.BasePresenter;
import com.dornerio.tbapp.models.managerCourses.CourseDataItem;

import java.util.ArrayList;

/**
 * Presenter contract for managing course
 */
interface ManageCoursePresenter extends BasePresenter {
    void saveCourses(ArrayList<String> selectedCourseIds);

    void onRemoveDeclined();

    void onRemoveConfirmed(CourseDataItem course);

    void onCourseSelected(CourseDataItem courseDataItem);

    void onCourseDeselected(CourseDataItem courseDataItem);
}
