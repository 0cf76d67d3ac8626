/*
 * Operations a presenter uses to drive the course screen: supplying and refreshing sections,
 * enabling continue, showing progress, messages and the remove prompt, and closing.
 * ManageCourseActivity implements it.
 */
package com.dornerio.tbapp.android.managerCourses;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.managerCourses.CourseDataItem;

import java.util.ArrayList;

/**
 * View contract for managing courses
 */
interface ManageCourseView extends BaseAttemptView<ManageCoursePresenter> {
    void notifyCoursesChanged();

    void setContinueEnabled(boolean enabled);

    void showToast(String message);

    void setCourses(ArrayList<CourseSection> courseSections);

    void dismissDialog();

    void close();

    void showMessage(int messageId);

    void showRemoveCourseDialog(CourseDataItem course);

    void setProgressVisible(boolean visible);
}
