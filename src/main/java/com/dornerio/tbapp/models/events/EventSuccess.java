/*
 * Wraps one TYPE value, so a single event class carries many outcomes that receivers tell apart by
 * type.
 */
package com.dornerio.tbapp.models.events;

/**
 * Posted when something the app waits for has happened; type says what.
 */
public class EventSuccess {
    public enum TYPE {
        CANNOT_SUBMIT_TEST,
        CHANG_PASSWORD_INCORRECT,
        CHANG_PASSWORD_SETTINGS,
        COURSE_EXAM_PAGE,
        EXAM_SCREEN_PAGE,
        EXPLORE_EXAM_PAGE,
        EXPLORE_SELECT_PAGE,
        ONBOARDING_PAGE,
        PAYMENT_COMPLETED,
        PAYMENT_COMPLETED_COURSE_PASS,
        PAYMENT_COMPLETED_FREE,
        PROFILE_UPDATED,
        RELOAD_DASH_FRAGMENT,
        SIGNUPVERIFY,
        TEST_RESUME_ERROR,
        TEST_RESUME_SUCCESS,
        UPDATE_MOBILE_NUMBER
    }

    /**
     * Public and not final, so it can be read or reassigned directly; the constructor does not
     * reject null.
     */
    public TYPE type;

    public EventSuccess(TYPE type) {
        this.type = type;
    }
}
