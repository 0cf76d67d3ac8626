package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.BlogPost;

/**
 * The vault sync answer: the posts saved in the vault and the ids of posts removed from it.
 */
public class EventSyncBlogPosts {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public BlogPost[] vaultBlogPosts;
        public String[] deletedPids;
    }
}
