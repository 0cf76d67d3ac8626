/*
 * Keeps the course manager screen's state between the view and ManageCoursesApi. start builds the
 * sections once from the API's course groups and seeds selectedIds with the saved course ids. The
 * view's select, deselect and confirm callbacks go through setSelected, which updates selectedIds,
 * every matching course item and the continue button. saveCourses diffs the chosen list against
 * the saved ids, then chains removeCourses, saveCourses and loadStudentProfile, each starting only
 * after the previous call succeeds. Any failure ends in onSaveFailed, and the saving flag keeps
 * continue disabled while the chain runs.
 */
package com.dornerio.tbapp.android.managerCourses;

import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.managerCourses.CourseDataItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.install.DataCallback;
import exams.ExamCodeMap;

/**
 * Presenter of the course manager: lays out the course groups with the student's registered
 * courses selected, asks before a registered course is dropped, and saves the selection (courses
 * dropped are deactivated, the rest enrolled), then reloads the student before closing.
 */
class ManageCoursePresenterImpl implements ManageCoursePresenter {

    private final ManageCourseView view;
    private final ManageCoursesApi api;
    private final CourseAnalytics analytics;

    private ArrayList<CourseSection> sections = new ArrayList<>();
    /**
     * Ids chosen on screen, as a set, so an id picked in several groups counts once and continue
     * tracks whether any remain.
     */
    private final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    /**
     * True from the moment saveCourses starts its calls until the chain ends in close or
     * onSaveFailed; while it is true, continue stays disabled.
     */
    private boolean saving = false;

    ManageCoursePresenterImpl(ManageCourseView view, ManageCoursesApi api, CourseAnalytics analytics) {
        this.view = view;
        this.api = api;
        this.analytics = analytics;
        // The presenter registers with the view as it is built, so the view holds it before start
        // is called.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        ArrayList<String> savedIds = api.getSavedCourseIds();
        // A null saved list is treated as no saved courses.
        HashSet<String> savedCodes = savedIds == null ? new HashSet<String>() : new HashSet<>(savedIds);
        // The first start builds the sections from the saved courses; later starts keep the
        // selection made on screen.
        if (sections.isEmpty()) {
            selectedIds.addAll(savedCodes);
            for (Map.Entry<String, List<String>> group : api.getCourseGroups().entrySet()) {
                // Each group's key and course ids become one section, which is also handed the
                // saved ids.
                sections.add(new CourseSection(group.getKey(), group.getValue(), savedCodes, ExamCodeMap.Companion.groupIcons.get(group.getKey())));
            }
        }
        view.setCourses(sections);
        view.setContinueEnabled(!selectedIds.isEmpty() && !saving);
    }

    @Override
    public void stop() {
        view.dismissDialog();
    }

    @Override
    public void saveCourses(ArrayList<String> selectedCourseIds) {
        // With nothing chosen only a prompt is shown and no call is made.
        if (selectedCourseIds == null || selectedCourseIds.isEmpty()) {
            view.showMessage(R.string.no_course_selected_promt);
            return;
        }
        ArrayList<String> savedIds = api.getSavedCourseIds();
        final ArrayList<String> added = new ArrayList<>();
        final ArrayList<String> removed = new ArrayList<>();
        // Example: saved [A, B] and chosen [B, C] give added [C] and removed [A]; with no saved
        // list every chosen id counts as added and none as removed.
        for (String id : selectedCourseIds) {
            if (savedIds == null || !savedIds.contains(id)) {
                added.add(id);
            }
        }
        if (savedIds != null) {
            for (String id : savedIds) {
                if (!selectedCourseIds.contains(id)) {
                    removed.add(id);
                }
            }
        }
        // Tracked before any call, so the choice is recorded even if saving then fails.
        analytics.trackCourseSelection(added, removed);

        saving = true;
        view.setContinueEnabled(false);
        view.setProgressVisible(true);
        // The callbacks enroll and track this copy of the chosen list.
        final ArrayList<String> courses = new ArrayList<>(selectedCourseIds);
        // With nothing to drop, the removal call is skipped. Otherwise the drops must succeed
        // before any enrollment, and a failed drop enrolls nothing.
        if (removed.isEmpty()) {
            enroll(courses, added, removed);
            return;
        }
        api.removeCourses(removed, new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson data) {
                enroll(courses, added, removed);
            }

            @Override
            public void onError(int errorCode, String message) {
                onSaveFailed(message);
            }
        });
    }

    private void enroll(final ArrayList<String> courses, final ArrayList<String> added, final ArrayList<String> removed) {
        api.saveCourses(courses, new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson data) {
                // The student is reloaded after saving, and only this success clears saving and
                // closes the screen.
                api.loadStudentProfile(new DataCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        saving = false;
                        analytics.trackCoursesManaged(!added.isEmpty());
                        analytics.trackRegisteredCourses(courses);
                        if (!removed.isEmpty()) {
                            analytics.trackInactiveCourses(removed);
                        }
                        view.setProgressVisible(false);
                        view.close();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        onSaveFailed(message);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                onSaveFailed(message);
            }
        });
    }

    /**
     * Every failed step ends here alike: continue is re-enabled from selectedIds rather than from
     * the list being saved, and the server's message is shown.
     */
    private void onSaveFailed(String message) {
        saving = false;
        view.setProgressVisible(false);
        view.setContinueEnabled(!selectedIds.isEmpty());
        view.showToast(message);
    }

    @Override
    public void onRemoveDeclined() {
        view.dismissDialog();
    }

    @Override
    public void onRemoveConfirmed(CourseDataItem course) {
        view.dismissDialog();
        // Only a confirmed drop of a registered course reaches here, and the dialog is dismissed
        // before the course is deselected.
        setSelected(course.id, false);
    }

    @Override
    public void onCourseSelected(CourseDataItem courseDataItem) {
        setSelected(courseDataItem.id, true);
    }

    /**
     * A course the student is registered for is dropped only once they confirm; one picked on
     * this screen is dropped at once.
     */
    @Override
    public void onCourseDeselected(CourseDataItem courseDataItem) {
        ArrayList<String> savedIds = api.getSavedCourseIds();
        if (savedIds != null && savedIds.contains(courseDataItem.id)) {
            view.showRemoveCourseDialog(courseDataItem);
        } else {
            setSelected(courseDataItem.id, false);
        }
    }

    /** A course can stand in several groups: every copy follows the choice. */
    private void setSelected(String courseId, boolean selected) {
        if (selected) {
            selectedIds.add(courseId);
        } else {
            selectedIds.remove(courseId);
        }
        for (CourseSection section : sections) {
            for (CourseDataItem course : section.courses) {
                // Items with no id never match. Each item with this id, in any section, is set,
                // and then the view is told to redraw once.
                if (course.id != null && course.id.equals(courseId)) {
                    course.selected = selected;
                }
            }
        }
        view.notifyCoursesChanged();
        view.setContinueEnabled(!selectedIds.isEmpty() && !saving);
    }
}
