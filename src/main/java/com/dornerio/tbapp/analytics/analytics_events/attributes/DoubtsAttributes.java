package com.dornerio.tbapp.analytics.analytics_events.attributes;

/**
 * A doubt the user acted on: its id, subject and type, whether it has an image, and how many
 * similar doubts were shown.
 */
public class DoubtsAttributes {

    private String doubtID = "";
    private String subject = "";
    private String type = "";
    private Boolean hasImage = false;
    private int similarDoubtCount;

    public String getDoubtID() {
        return doubtID;
    }

    public void setDoubtID(String doubtID) {
        this.doubtID = doubtID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public int getSimilarDoubtCount() {
        return similarDoubtCount;
    }

    public void setSimilarDoubtCount(int similarDoubtCount) {
        this.similarDoubtCount = similarDoubtCount;
    }

}
