package analytics;

/**
 * What the referral page's presenter is handed to track the referral leaderboard
 * (leaderboard.LeaderboardRepository is the one the page passes).
 */
public interface ReferralTracker {
}
