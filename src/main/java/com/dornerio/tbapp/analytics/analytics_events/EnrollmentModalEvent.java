/*
 * Records the enrollment modal opening or closing, along with the courses enrolled in or left and
 * what triggered it. The constructor chosen decides which fields are set, and only the first one
 * can make an open event, since the other two leave isOpen false. getParams builds the shared map
 * for Facebook and WebEngage, and getEventName picks the name from isOpen.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsUtils;

import java.util.Collection;
import java.util.HashMap;

public class EnrollmentModalEvent extends BaseAnalyticsEvent {

    private boolean isOpen;
    private Collection<String> enrolledCourses;
    private Collection<String> unenrolledCourses;
    private String via;

    public EnrollmentModalEvent(boolean isOpen, String via) {
        this.isOpen = isOpen;
        this.via = via;
    }

    public EnrollmentModalEvent(Collection<String> enrolledCourses, String via) {
        this.enrolledCourses = enrolledCourses;
        this.isOpen = false;
        this.via = via;
    }

    /**
     * isOpen is not assigned here, so it keeps the boolean default false and the event is always
     * reported as close_enrollment_modal.
     */
    public EnrollmentModalEvent(Collection<String> enrolledCourses, Collection<String> unenrolledCourses, String via) {
        this.enrolledCourses = enrolledCourses;
        this.unenrolledCourses = unenrolledCourses;
        this.via = via;
    }

    @Override
    public String getEventName() {
        return isOpen ? "open_enrollment_modal" : "close_enrollment_modal";
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap getParams() {
        // A new map on each call keeps entries from an earlier call from carrying over.
        params = new HashMap();
        putIfPresent("via", this.via);
        // A null or empty collection adds no key, so an event with no course changes carries only
        // via.
        if (enrolledCourses != null && enrolledCourses.size() > 0) {
            putIfPresent("coursesEnrolled", AnalyticsUtils.formatCollection(this.enrolledCourses));

        }
        if (unenrolledCourses != null && unenrolledCourses.size() > 0) {
            putIfPresent("coursesUnenrolled", AnalyticsUtils.formatCollection(this.unenrolledCourses));
        }

        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Enabled for WebEngage, Facebook, Branch and Mixpanel; Firebase, Intercom and any other
        // service get false.
        switch (servicesName) {
            case WEB_ENGAGE : return true;
            case FIREBASE : return false;
            case FB : return true;
            case BRANCH : return true;
            case MIX_PANEL : return true;
            case INTERCOM : return false;
            default: return false;
        }
    }
}
