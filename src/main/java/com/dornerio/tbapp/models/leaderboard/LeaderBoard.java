package com.dornerio.tbapp.models.leaderboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The referral leaderboard: its top lines and the signed-in student's own line.
 */
public class LeaderBoard {
    private List<LeaderBoardDetail> leaderBoardDetails = new ArrayList<>();
    private StudentDetails studentDetails;

    public List<LeaderBoardDetail> getLeaderBoardDetails() {
        return leaderBoardDetails;
    }

    public StudentDetails getStudentDetails() {
        return studentDetails;
    }
}
