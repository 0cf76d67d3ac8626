package com.dornerio.tbapp.models.leaderboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The referral promotions, one row each.
 */
public class ReferralImages {
    private List<Row> rows = new ArrayList<>();

    public List<Row> getRows() {
        return rows;
    }
}
