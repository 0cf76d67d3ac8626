package com.dornerio.tbapp.models.events;

/**
 * The receipt of one transaction: its id, status, date, the amount paid and the products bought.
 */
public class EventTransactionReceiptDetails {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public String txn_id;
        public String status;
        public String createdOn;
        public double amount;
        public EventTransactionsResponse.TransactionResponse.AllTransactions.TransactionBundles[] bundles;
    }
}
