package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

/** The student's progress through the course (percent) against the modules released so far. */
public class ClassProgressData {
    private double myProgress;
    private double classProgress;
    private String imageUrl;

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
}
