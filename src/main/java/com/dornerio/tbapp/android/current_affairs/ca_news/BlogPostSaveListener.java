package com.dornerio.tbapp.android.current_affairs.ca_news;

import com.dornerio.tbapp.models.misc.BlogPost;

/**
 * Relays a post's save call to the Fragment that owns the list.
 */
public interface BlogPostSaveListener {
    /**
     * Called from the save button of a row that isn't bookmarked yet.
     */
    void savePost(BlogPost post);
}
