package com.dornerio.tbapp.models.events;

/**
 * The answer of login and signup: the session token and whether the account was just made.
 */
public class EventGsonToken {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public String _id;
        public String token;
        public String tbToken;
        public long tokenExpiry;
        public boolean isSignUp;
    }
}
