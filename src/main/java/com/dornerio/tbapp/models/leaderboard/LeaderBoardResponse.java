/*
 * Wraps the leaderboard; success is a public field read directly, without a getter.
 */
package com.dornerio.tbapp.models.leaderboard;

/**
 * The referral leaderboard answer.
 */
public class LeaderBoardResponse {
    public boolean success;
    private LeaderBoard leaderBoard;

    public LeaderBoard getLeaderBoard() {
        return leaderBoard;
    }
}
