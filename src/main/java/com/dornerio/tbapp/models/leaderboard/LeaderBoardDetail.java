/*
 * Holds one line of the referral leaderboard as nine read-only values, all set once by the
 * constructor and read back through getters; LeaderBoard keeps these lines in its list beside the
 * student's own StudentDetails line.
 */
package com.dornerio.tbapp.models.leaderboard;

/**
 * One line of the referral leaderboard: a student, their referrals (in the app and outside it),
 * points, rank and total.
 */
public class LeaderBoardDetail {
    private int appCount;
    private int count;
    private String image;
    private String name;
    private int nonAppCount;
    private int point;
    private int rank;
    private String sid;
    private int sum;

    /**
     * The arguments follow the field order, so swapping two int arguments, such as point and rank,
     * still compiles but fills the wrong fields.
     */
    public LeaderBoardDetail(int appCount, int count, String image, String name, int nonAppCount,
                             int point, int rank, String sid, int sum) {
        this.appCount = appCount;
        this.count = count;
        this.image = image;
        this.name = name;
        this.nonAppCount = nonAppCount;
        this.point = point;
        this.rank = rank;
        this.sid = sid;
        this.sum = sum;
    }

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
