/*
 * Carries a product and one of its sections as plain settable fields, with the section's progress,
 * due date, order and goal. The two course flags are boxed Booleans with two readers each: the get
 * form returns the stored value, null included, while the is form turns null into false. Nothing
 * links the fields, and each one is read back exactly as it was set.
 */
package com.dornerio.tbapp.models.purchasedCourse.schedule;

/** The section of a purchased course a screen is opened for, with its progress. */
public class PurchasedCourseSectionBundle {
    private String productId;
    private String productName;
    private String sectionId;
    private String sectionName;
    /**
     * Null means not set; isSelfPacedCourse reads that as false.
     */
    private Boolean selfPacedCourse;
    private Boolean premiumCourse;
    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private int percentComplete;
    private String completeBy;
    /**
     * Boxed, so an unset order is null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer sectionOrder;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Boolean getSelfPacedCourse() {
        return selfPacedCourse;
    }

    public boolean isSelfPacedCourse() {
        // The null check runs first because unboxing a null Boolean throws, so null and false both
        // give false.
        return selfPacedCourse != null && selfPacedCourse;
    }

    public void setSelfPacedCourse(Boolean selfPacedCourse) {
        this.selfPacedCourse = selfPacedCourse;
    }

    public Boolean getPremiumCourse() {
        return premiumCourse;
    }

    public boolean isPremiumCourse() {
        // Same null handling as isSelfPacedCourse: null counts as false.
        return premiumCourse != null && premiumCourse;
    }

    public void setPremiumCourse(Boolean premiumCourse) {
        this.premiumCourse = premiumCourse;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public String getCompleteBy() {
        return completeBy;
    }

    public void setCompleteBy(String completeBy) {
        this.completeBy = completeBy;
    }

    public Integer getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(Integer sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    /**
     * Declared after the accessors above but part of the same state; both goal fields stay null
     * until set.
     */
    private String goalId;
    private String goalTitle;

    /** The goal the course was opened under, when it was opened from a goal page. */
    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public void setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
    }
}
