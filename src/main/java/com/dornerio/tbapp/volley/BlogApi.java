package com.dornerio.tbapp.volley;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonBlogPosts;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.LoadingInterface;

import java.util.HashMap;
import java.util.Map;

import app.install.RequestManager;
import app.startup.BlogBookmarkStore;
import de.greenrobot.event.EventBus;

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

    /** The blog's mobile API, the endpoint the blog repository reads its articles from. */
    private static final String BLOG_POSTS_URL = "https://learning-portal.example/blog/mobile_blog_api.php";

    /**
     * A page of the posts of the given blog categories: limit posts after the first skip. The
     * page is posted on the EventBus as EventGsonBlogPosts; a failed request posts one that is
     * not successful and carries no posts.
     */
    public void fetchBlogPosts(final Context context, String[] categories, int skip, int limit, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("category", TextUtils.join(",", categories));
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        final String path = "blog/mobile_blog_api.php";
        Uri.Builder builder = Uri.parse(getUrl(path)).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new GsonGetRequest<>(Request.Method.GET, builder.build().toString(), EventGsonBlogPosts.class, new Response.Listener<EventGsonBlogPosts>() {
            @Override
            public void onResponse(EventGsonBlogPosts response) {
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventGsonBlogPosts event = new EventGsonBlogPosts();
                event.success = false;
                event.message = handleError(context, path, error, false, false);
                EventBus.getDefault().post(event);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }
}
