package com.dornerio.tbapp.volley;

import android.content.Context;

import com.dornerio.tbapp.models.misc.BlogPost;

import app.startup.BlogBookmarkStore;

/**
 * Saving blog posts to the student's vault: the post is bookmarked on the device and, when asked,
 * sent to the server.
 */
public class BlogApi extends ApiClient {

    /**
     * Bookmarks the post; with upload set it also goes to the student's vault on the server,
     * and silent keeps the server's reply from being posted to the screens.
     */
    public void saveBlogPost(Context context, BlogPost post, String studentId, boolean upload, boolean silent) {
        new BlogBookmarkStore(context).saveBookmark(post);
        if (upload) {
            new BlogPostSyncApi().uploadBlogPosts(context, studentId, new BlogPost[]{post}, true, silent);
        }
    }

    public void saveBlog(Context context, BlogPost post, String studentId, boolean upload, boolean silent) {
        saveBlogPost(context, post, studentId, upload, silent);
    }

    public void sendBlogPost(Context context, BlogPost post, String studentId, boolean upload, boolean silent) {
        saveBlogPost(context, post, studentId, upload, silent);
    }
}
