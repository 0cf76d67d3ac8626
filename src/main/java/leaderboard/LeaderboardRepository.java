package leaderboard;

import android.content.Context;

import analytics.ReferralTracker;

/**
 * The referral leaderboard's source as the referral page hands it to its presenter, which tracks
 * the leaderboard through it. It is built on the page's context.
 */
public class LeaderboardRepository implements ReferralTracker {

    private final Context context;

    public LeaderboardRepository(Context context) {
        this.context = context;
    }
}
