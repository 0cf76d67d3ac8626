/*
 * Holds the signed-in student's own leaderboard line, with the same nine values as
 * LeaderBoardDetail, exposed through getters only.
 */
package com.dornerio.tbapp.models.leaderboard;

/**
 * The signed-in student's own line of the referral leaderboard.
 */
public class StudentDetails {
    /**
     * With no constructor or setters, these private fields can be set only by reflection, such as
     * a JSON parser; left unset, the numbers read 0 and the strings null.
     */
    private int appCount;
    private int count;
    private String image;
    private String name;
    private int nonAppCount;
    private int point;
    private int rank;
    private String sid;
    private int sum;

    public int getAppCount() {
        return appCount;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getNonAppCount() {
        return nonAppCount;
    }

    public int getPoint() {
        return point;
    }

    public int getRank() {
        return rank;
    }

    public String getSid() {
        return sid;
    }

    public int getSum() {
        return sum;
    }
}
