package com.dornerio.tbapp.models.events;

/**
 * The student's referral programme: their own referral code, who referred them, whether they
 * have paid, and the cashback the referrer and the referee get.
 */
public class EventGsonReferralsResponse {
    public boolean success;
    public String message;
    public DataHolder data;

    public static class DataHolder {
        public boolean isPaidUser;
        public int cashbackAmount;
        public int cashbackRefereeAmount;
        public String largeImageUrl;
        public Referrals referrals;
        public Referrer referrer;

        /** The student's own referral code. */
        public static class Referrals {
            public String id;
        }

        /** The student who referred this one. */
        public static class Referrer {
            public String sid;
        }
    }
}
