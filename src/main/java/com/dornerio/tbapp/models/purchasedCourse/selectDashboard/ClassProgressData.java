package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

import com.dornerio.tbapp.models.purchasedCourse.ClassSummary;

/**
 * The student's progress through the course (percent) against the modules released so far, and
 * the class's progress section by section.
 */
public class ClassProgressData {
    private double myProgress;
    private double classProgress;
    private String imageUrl;
    private ClassSummary classes;

    public double getMyProgress() {
        return myProgress;
    }

    public void setMyProgress(double myProgress) {
        this.myProgress = myProgress;
    }

    public double getClassProgress() {
        return classProgress;
    }

    public void setClassProgress(double classProgress) {
        this.classProgress = classProgress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ClassSummary getClasses() {
        return classes;
    }

    /** How many modules the course holds. */
    private int moduleCount;

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }
}
