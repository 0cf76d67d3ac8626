/*
 * Holds one fixed snapshot of a student's profile for the launch event. The constructor copies its
 * eighteen arguments into final fields, and each getter hands one back unchanged, so no field can
 * be reassigned after construction. Nothing here checks, formats or defaults a value, so whatever
 * the caller passed, null included, comes back out as it went in.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import java.util.Date;

/**
 * The student's profile as it stands at launch, for the launch event's user properties.
 */
public class AnalyticsStudentData {

    private final String studentId;
    private final String email;
    private final String mobile;
    private final String name;
    /**
     * dob is a String, unlike the three Date fields, so it carries whatever text the caller built.
     */
    private final String dob;
    private final String category;
    private final String pin;
    private final String selectedExam;
    private final boolean mobileVerified;
    /**
     * registeredExams is a single String rather than a collection.
     */
    private final String registeredExams;
    private final boolean hasReferrer;
    private final boolean emailVerified;
    /**
     * These three Date fields keep the references passed to the constructor, and their getters
     * return those same objects.
     */
    private final Date signUpDate;
    private final Date passExpiry;
    private final String subscriptionType;
    private final Date globalPassExpiry;
    private final String referralId;
    private final boolean darkTheme;

    /**
     * Arguments are bound by position only. Eleven are Strings, three are Dates and four are
     * booleans, so two values of the same type swapped at a call site still compile and land in
     * each other's fields.
     */
    public AnalyticsStudentData(String studentId, String email, String mobile, String name, String dob, String category, String pin, String selectedExam, boolean mobileVerified, String registeredExams, boolean hasReferrer, boolean emailVerified, Date signUpDate, Date passExpiry, String subscriptionType, Date globalPassExpiry, String referralId, boolean darkTheme) {
        this.studentId = studentId;
        this.email = email;
        this.mobile = mobile;
        this.name = name;
        this.dob = dob;
        this.category = category;
        this.pin = pin;
        this.selectedExam = selectedExam;
        this.mobileVerified = mobileVerified;
        this.registeredExams = registeredExams;
        this.hasReferrer = hasReferrer;
        this.emailVerified = emailVerified;
        this.signUpDate = signUpDate;
        this.passExpiry = passExpiry;
        this.subscriptionType = subscriptionType;
        this.globalPassExpiry = globalPassExpiry;
        this.referralId = referralId;
        this.darkTheme = darkTheme;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getCategory() {
        return category;
    }

    public String getPin() {
        return pin;
    }

    public String getSelectedExam() {
        return selectedExam;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public String getRegisteredExams() {
        return registeredExams;
    }

    /**
     * This getter has no is prefix and shares its name with the field, unlike the other three
     * boolean getters.
     */
    public boolean hasReferrer() {
        return hasReferrer;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Date getSignUpDate() {
        return signUpDate;
    }

    public Date getPassExpiry() {
        return passExpiry;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public Date getGlobalPassExpiry() {
        return globalPassExpiry;
    }

    public String getReferralId() {
        return referralId;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }
}
