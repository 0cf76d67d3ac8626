package com.dornerio.tbapp.models.purchasedCourse.announcements;

/** An announcement of a course, with how long ago it was made as the dashboard shows it. */
public class Announcement {
    private String _id;
    private String msg;
    private String createdOn;
    private String timeLeft;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    /** Set on announcements of a premium (select) course, which the dashboard shows as such. */
    private boolean premiumCourse;

    public boolean isPremiumCourse() {
        return premiumCourse;
    }

    public void setPremiumCourse(boolean premiumCourse) {
        this.premiumCourse = premiumCourse;
    }
}
