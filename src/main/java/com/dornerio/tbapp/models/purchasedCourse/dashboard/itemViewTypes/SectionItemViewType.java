package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle;

/** A section row of a purchased-course list with its progress. */
public class SectionItemViewType {
    private int attemptedItems;
    private int percentage;
    private PurchasedCourseSectionBundle purchasedCourseSectionBundle;
    private String sectionId;
    private String title;
    private int totalItems;

    public int getAttemptedItems() {
        return attemptedItems;
    }

    public void setAttemptedItems(int attemptedItems) {
        this.attemptedItems = attemptedItems;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public PurchasedCourseSectionBundle getPurchasedCourseSectionBundle() {
        return purchasedCourseSectionBundle;
    }

    public void setPurchasedCourseSectionBundle(PurchasedCourseSectionBundle purchasedCourseSectionBundle) {
        this.purchasedCourseSectionBundle = purchasedCourseSectionBundle;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
}
