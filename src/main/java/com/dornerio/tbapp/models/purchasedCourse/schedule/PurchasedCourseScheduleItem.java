/*
 * Keeps one section row of a course schedule as plain settable state: the inherited section id,
 * number and title, the counts of done and total modules, the demo and divider flags, and an
 * attached section bundle. Setters only store values and nothing is checked or derived when they
 * are called. getPercentage is the one computed value, worked out from the two counts each time it
 * is read, so both counts have to be set before it gives a meaningful result.
 */
package com.dornerio.tbapp.models.purchasedCourse.schedule;

/** A section row of a course schedule with how many of its modules are done. */
public class PurchasedCourseScheduleItem extends BasePurchasedCourseScheduleItem {
    private String sectionId;
    private String index;
    private String title;
    /**
     * One of the two inputs to getPercentage; no setter checks it against totalItems.
     */
    private int attemptedItems;
    private int totalItems;
    private boolean isDemoAvailable;
    private boolean showDivider;
    private PurchasedCourseSectionBundle purchasedCourseSectionBundle;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAttemptedItems() {
        return attemptedItems;
    }

    public void setAttemptedItems(int attemptedItems) {
        this.attemptedItems = attemptedItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public boolean isDemoAvailable() {
        return isDemoAvailable;
    }

    public void setDemoAvailable(boolean isDemoAvailable) {
        this.isDemoAvailable = isDemoAvailable;
    }

    /**
     * getShowDivider and isShowDivider read the same field, so either accessor style sees the same
     * value.
     */
    public boolean getShowDivider() {
        return showDivider;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public PurchasedCourseSectionBundle getPurchasedCourseSectionBundle() {
        return purchasedCourseSectionBundle;
    }

    public void setPurchasedCourseSectionBundle(PurchasedCourseSectionBundle purchasedCourseSectionBundle) {
        this.purchasedCourseSectionBundle = purchasedCourseSectionBundle;
    }

    /** Percent of the section's modules that are done; 0 for an empty section. */
    public int getPercentage() {
        // Integer division truncates: 2 of 3 done gives 200 / 3 = 66, not 67. Multiplying first
        // means 1 of 3 gives 33 rather than 0. Nothing clamps the result, so 5 attempted of 4
        // gives 125.
        return totalItems == 0 ? 0 : attemptedItems * 100 / totalItems;
    }

}
