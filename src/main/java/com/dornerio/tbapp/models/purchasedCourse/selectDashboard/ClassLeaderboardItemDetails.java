/*
 * Keeps one leaderboard row as settable fields. Score and rank are strings ready to show, and
 * nothing here sorts or ranks rows, so any order comes from the list that holds them. sid
 * identifies the student, and myStats stays false unless it is set.
 */
package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

/** One student's row on a class leaderboard; myStats marks the signed-in student's own row. */
public class ClassLeaderboardItemDetails {
    private String score;
    /**
     * A string, so sorting by it compares text: "10" comes before "9".
     */
    private String rank;
    private String sid;
    private String name;
    private String imageUrl;
    private boolean myStats;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getMyStats() {
        return myStats;
    }

    public void setMyStats(boolean myStats) {
        this.myStats = myStats;
    }
}
