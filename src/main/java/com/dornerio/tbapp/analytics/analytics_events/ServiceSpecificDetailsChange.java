/*
 * Pairs a user detail from the SpecificUserDetails enum with its new value, and getDetailName
 * forwards to the enum's detail name.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

public class ServiceSpecificDetailsChange {
    SpecificUserDetails details;
    Object value;

    public ServiceSpecificDetailsChange(SpecificUserDetails details, Analytics.ServicesName servicesName, Object value) {
        this.details = details;
        this.value = value;
    }

    public SpecificUserDetails getDetails() {
        return details;
    }

    /**
     * Throws NullPointerException if details was null.
     */
    public String getDetailName() {
        return details.getDetailName();
    }

    public Object getValue() {
        return value;
    }

    /**
     * Each constant carries the detail name string given in its constructor. Several constants
     * share the same string, so the name alone does not identify the constant.
     */
    public enum SpecificUserDetails {
        USER_NAME(""),
        USER_ID(""),
        USER_PHONE(""),
        USER_EMAIL(""),
        USER_BIRTH_DATE("we_birth_date"),
        USER_RESERVATION_CATEGORY("reservationCategory"),
        USER_LOCATION("pincode"),
        EXAMS_APPEARING("examsAppearing"),
        USER_EDUCATION("education"),
        INACTIVE_COURSES("inactiveCourses"),
        DARK_THEM_SELECTED("dark_theme_selected");

        private String detailName = "";
        SpecificUserDetails(String detailName) {
            this.detailName = detailName;
        }

        public String getDetailName() {
            return detailName;
        }
    }

}
