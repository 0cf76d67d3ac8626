package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.BlogPost;

/**
 * Asks the screen to open a blog post; source names the list it was tapped in.
 */
public class EventOpenBlogPostActivity {
    public BlogPost post;
    public String source;

    public EventOpenBlogPostActivity(BlogPost post, String source) {
        this.post = post;
        this.source = source;
    }
}
