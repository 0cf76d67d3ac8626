/*
 * Groups the analytics calls of course management behind one object that holds a context and a
 * screen source. trackManageOpened replaces the constructor's source with the Firebase session id.
 * trackCourseSelection then reports whichever source was set last, so trackManageOpened must run
 * first for selections to carry the session id. Course lists sent to WebEngage go through
 * Common.mapToCodes.
 */
package com.dornerio.tbapp.android.managerCourses;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ParamHolder;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.EnrollmentModalEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.general.Common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper class for the analytics calls. Containing
 * all the analytics calls used in course managing
 */
class CourseAnalytics {
    private Context context;
    /**
     * Label attached to enrollment events; trackManageOpened overwrites it.
     */
    private String screenSource;

    CourseAnalytics(Context context, String screenSource) {
        this.context = context;
        this.screenSource = screenSource;
    }

    public void trackCoursesManaged(boolean isNewEnrollment) {
        // Only a new enrollment is logged as a "Courses Managed" click; other calls do nothing.
        if (!isNewEnrollment) {
            return;
        }
        ClickActionEvent ce2 = new ClickActionEvent("Setting", "", "Courses Managed", "");
        Analytics.trackEvent(ce2, context);
    }

    public void trackRegisteredCourses(ArrayList<String> examCodes) {
        // Sent only to WebEngage, as a plain event parameter.
        Analytics.sendEventToService(new ParamHolder("registeredCourses", Common.mapToCodes(examCodes)), Analytics.ServicesName.WEB_ENGAGE);
    }

    /**
     * Track the selected and deselected course enrollments.
     */
    public void trackCourseSelection(Collection<String> selectedExams, Collection<String> deSelectedExams) {
        Analytics.trackEvent(new EnrollmentModalEvent(selectedExams, deSelectedExams, screenSource), context);
    }

    /**
     * Track the manage course page opening
     */
    public void trackManageOpened(boolean fromSettings) {
        Analytics.trackScreen(new ScreenEvent("SelectCourse", "", false), context);

        // From this point, enrollment events from this object are tagged with the session id
        // rather than the opening source.
        screenSource = Analytics.getFirebaseSessionId();
        Analytics.trackEvent(new EnrollmentModalEvent(true, screenSource), context);

        if (fromSettings) {
            ClickActionEvent settingsEvent = new ClickActionEvent("Setting", "", "Open Manage Course", "");
            Analytics.trackEvent(settingsEvent, context);
        }
    }


    public void trackInactiveCourses(ArrayList<String> examCodes) {
        Analytics.sendEventToService(new ParamHolder("inactiveCourses", Common.mapToCodes(examCodes)), Analytics.ServicesName.WEB_ENGAGE);
        // Inactive courses are sent as an event parameter and also stored on the WebEngage user
        // profile.
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.INACTIVE_COURSES, Analytics.ServicesName.WEB_ENGAGE, Common.mapToCodes(examCodes)));
    }
}
