package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.BlogPost;

/**
 * A page of blog posts.
 */
public class EventGsonBlogPosts {
    public boolean success;
    public String message;
    public BlogPost[] data;
}
