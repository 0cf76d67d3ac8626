package com.dornerio.tbapp.models.events;

/**
 * The student's purchases and coins: every transaction with the products it bought, the coins
 * earned (streaks, referrals) and spent, and how many days of validity a range of coins buys.
 */
public class EventTransactionsResponse {
    public boolean success;
    public String message;
    public TransactionResponse data;

    public static class TransactionResponse {
        public AllTransactions[] transactions;
        public CoinsDetails coins;
        public ExtendValidity[] extendValidityArray;

        public static class AllTransactions {
            public String txn_id;
            public String status;
            public String createdOn;
            public TransactionBundles[] bundles;

            /** A product bought in a transaction. */
            public static class TransactionBundles {
                public String name;
            }
        }

        public static class CoinsDetails {
            public int referral;
            public int expensed;
            public int expensedBackup;
            public StreakDetails streaks;

            /** Coins earned for streaks of answered questions and of practice. */
            public static class StreakDetails {
                public int questions;
                public int practice;
            }
        }

        /** The validity, in nanoseconds, that a number of coins between minCoins and maxCoins buys. */
        public static class ExtendValidity {
            public int minCoins;
            public int maxCoins;
            public long validity;
        }
    }
}
