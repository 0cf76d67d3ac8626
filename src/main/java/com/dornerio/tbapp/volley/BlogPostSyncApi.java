/*
 * Keeps the device's blog-post bookmark store in step with the student's server-side vault, and
 * fetches reported questions, through Volley requests queued on RequestManager under their request
 * path. Each public method builds an authenticated URL from a student-scoped path plus query
 * parameters and attaches the inherited eventManager retry policy. On a reply, each method posts
 * the parsed event to the default EventBus for any subscribers. uploadBlogPosts chooses between
 * uploading metadata and deleting by id, and builds the metadata array or comma-joined id string
 * that the lower methods take. The lazily created vault store is shared by the callbacks of one
 * instance.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dornerio.tbapp.models.events.EventBlogQuestions;
import com.dornerio.tbapp.models.events.EventReportedQuestions;
import com.dornerio.tbapp.models.events.EventSyncBlogPosts;
import com.dornerio.tbapp.models.events.reported_questions.EventReportedQuestionsList;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.BlogPostMetaData;

import java.util.ArrayList;
import java.util.HashMap;

import app.install.RequestManager;
import app.startup.BlogBookmarkStore;
import de.greenrobot.event.EventBus;

public class BlogPostSyncApi extends ApiClient {

    /**
     * Bookmark store created on first use inside a callback, using that callback's Context, then
     * reused by later callbacks of this instance; uploadBlogPostList opens its own store instead
     * of this one.
     */
    private BlogBookmarkStore vault;

    /**
     * Only the two reported-question fetchers read this flag; when it is false, their network
     * errors are dropped without calling handleError. It stays true when the no-argument
     * constructor is used.
     */
    private boolean logErrors = true;

    public BlogPostSyncApi(boolean logErrors) {
        this.logErrors = logErrors;
    }
    public BlogPostSyncApi(){}

    /**
     * Asks the vault for a page of blog posts, sending the ids the device holds and the ids it has
     * deleted; the reply carries posts to save and ids to remove. skip and limit are sent as
     * decimal strings, so skip 20 with limit 10 requests the third page of ten. When silent is
     * true, the local store is still updated but no event is posted.
     */
    public void syncBlogPosts(final Context context, String availablePids, String deletedPids, final String studentId, int skip, int limit, final boolean silent){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "blogPost");
        params.put("availablePids", availablePids);
        params.put("deletedPids", deletedPids);
        params.put("skip", skip + "");
        params.put("limit", limit + "");

        final String path = "/students/" + studentId + "/vault";
        String url = buildAuthUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventSyncBlogPosts.class, new Response.Listener<EventSyncBlogPosts>() {
            @Override
            public void onResponse(EventSyncBlogPosts response) {
                // A null or unsuccessful reply is ignored entirely: nothing is stored and no event
                // goes out, even when silent is false.
                if(response != null && response.success){
                    if(response.data != null){
                        if(vault == null){
                            vault = new BlogBookmarkStore(context);
                        }
                        // load runs on every successful reply, including right after the store was
                        // created, and before any post is saved or bookmark removed.
                        vault.load();

                        if(response.data.vaultBlogPosts != null && response.data.vaultBlogPosts.length > 0){
                            for(BlogPost post : response.data.vaultBlogPosts){
                                // Each post is marked synced before it is handed to
                                // BlogApi.saveBlogPost with both flags false; a new BlogApi is
                                // made for each post.
                                post.synced = true;
                                BlogApi api = new BlogApi();
                                api.saveBlogPost(context, post, studentId, false, false);
                            }
                        }
                        // Server-reported deletions are removed one id at a time; a missing or
                        // empty array leaves the store untouched.
                        if(response.data.deletedPids != null && response.data.deletedPids.length > 0){
                            for(String pid : response.data.deletedPids){
                                vault.removeBookmark(pid);
                            }
                        }

                        if(!silent) EventBus.getDefault().post(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged at debug level with the path as tag; no handleError
                // call is made and no event is posted, so sync subscribers receive nothing.
                Log.d(path, "onErrorResponse: ");
            }
        });

        // Each request in this class uses the shared eventManager retry policy and is registered
        // with RequestManager under its path.
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Fetches a page of reported questions from the same vault path as blog posts; only the type
     * parameter tells the two apart. Every parsed reply is posted to EventBus as is, whether or
     * not it succeeded, and nothing is stored locally.
     */
    public void fetchReportedQuestions(final Context context, String studentId, int skip, int limit) {
        final String path = "/students/" + studentId + "/vault";

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "reportedQuestion");
        params.put("skip", skip + "");
        params.put("limit", limit + "");
        String url = buildAuthUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventReportedQuestions.class, new Response.Listener<EventReportedQuestions>() {
            @Override
            public void onResponse(EventReportedQuestions response) {
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (logErrors) {
                    handleError(context, path, error, true, false);
                }
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Fetches only the reported-question ids from the qids sub-path, without paging parameters,
     * and posts the parsed list unchanged.
     */
    public void fetchReportedQuestionIds(final Context context, String studentId) {
        final String path = "/students/" + studentId + "/vault/qids";

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "reportedQuestion");
        String url = buildAuthUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventReportedQuestionsList.class, new Response.Listener<EventReportedQuestionsList>() {
            @Override
            public void onResponse(EventReportedQuestionsList response) {
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (logErrors) {
                    handleError(context, path, error, true, false);
                }
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }
    /**
     * Asks the server to delete the posts whose ids are comma-joined in pids, e.g. "a,b"; wPids
     * holds the same ids as an array for the local store. The request uses POST, yet its
     * parameters travel in the URL, and any reply is posted straight to EventBus.
     */
    public void deleteBlogPosts(final Context context, String studentId, String pids, final String[] wPids){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "blogPost");
        params.put("pids", pids);
        final String path = "/students/" + studentId + "/vault/delete";
        String url = buildAuthUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.POST, url, EventBlogQuestions.class, new Response.Listener<EventBlogQuestions>() {
            @Override
            public void onResponse(EventBlogQuestions response) {
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(context, path, error, true, false);

                if(vault == null){
                    vault = new BlogBookmarkStore(context);
                }
                vault.removeBookmarks(wPids);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Sends the metadata array as a JSON body. posts and pids must be in matching order, since
     * index i of one is paired with index i of the other on success, and pids needs at least
     * posts.length entries because the loop runs to posts.length.
     */
    public void uploadBlogPostsMetaData(final Context context, String studentId, final BlogPostMetaData[] posts, final BlogPost[] pids, final boolean silent) {
        final String path = "/students/" + studentId + "/vault/multiple";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "blogPost");

        String url = buildAuthUrl(path, params);
        Request request = new GsonPostRequest<>(Request.Method.POST, url, EventBlogQuestions.class, new Gson().toJson(posts, BlogPostMetaData[].class), new Response.Listener<EventBlogQuestions>() {
            @Override
            public void onResponse(EventBlogQuestions response) {
                // On success, each post is flagged synced and saved as a bookmark, and its id is
                // posted alone as an event; the overall reply is posted after the loop. An
                // unsuccessful reply posts nothing.
                if(response.success){
                    if(vault == null){
                        vault = new BlogBookmarkStore(context);
                    }
                    for (int i = 0; i < posts.length; i++) {
                        pids[i].synced = true;
                        vault.saveBookmark(pids[i]);
                        EventBus.getDefault().post(posts[i].id);
                    }

                    EventBus.getDefault().post(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(context, path, error, true, false);
                // An empty EventBlogQuestions is posted so that subscribers waiting on the upload
                // still receive an event after a failure.
                EventBus.getDefault().post(new EventBlogQuestions());
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Uploads a list to the same multiple endpoint and builds the metadata with the true flag
     * itself. On success, it updates each existing bookmark instead of saving it, using a fresh
     * store rather than the shared vault.
     */
    public void uploadBlogPostList(final Context context, String studentId, final ArrayList<BlogPost> posts){
        final String path = "/students/" + studentId + "/vault/multiple";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "blogPost");

        BlogPostMetaData[] pids = new BlogPostMetaData[posts.size()];
        for (int i= 0 ; i<posts.size(); i++){
            pids[i] = new BlogPostMetaData(posts.get(i), true);
        }

        String url = buildAuthUrl(path, params);

        Request request = new GsonPostRequest<>(Request.Method.POST, url, EventBlogQuestions.class, new Gson().toJson(pids, BlogPostMetaData[].class), new Response.Listener<EventBlogQuestions>() {
            @Override
            public void onResponse(EventBlogQuestions response) {

                if(response.success){
                    BlogBookmarkStore store = new BlogBookmarkStore(context);
                    for (int i = 0; i < posts.size(); i++) {
                        posts.get(i).synced = true;
                        store.updateBookmark(posts.get(i));
                    }
                    EventBus.getDefault().post(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(context, path, error, true, false);
                EventBus.getDefault().post(new EventBlogQuestions());
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    // Uploads the posts' metadata, or otherwise deletes the posts by id
    public void uploadBlogPosts(Context context, String studentId, BlogPost[] posts, boolean useMetaData, boolean silent) {
        // In the metadata branch, each post is wrapped with the true flag, and the originals go
        // along so the success callback can mark them synced and save them.
        if(useMetaData){
            BlogPostMetaData[] pids = new BlogPostMetaData[posts.length];
            for (int i= 0 ; i<posts.length; i++){
                pids[i] = new BlogPostMetaData(posts[i], true);
            }

            uploadBlogPostsMetaData(context, studentId, pids, posts, silent);
        }
        else{
            // Otherwise the ids are joined with commas and no leading comma: ids a, b, c give
            // "a,b,c", while wPids keeps them separate. An empty array sends an empty pids string.
            String[] wPids = new String[posts.length];
            String pids = "";
            for (int i= 0 ; i<posts.length; i++){
                pids+= (i==0 ? "" : ",") + posts[i].id; wPids[i] = posts[i].id;
            }

            deleteBlogPosts(context, studentId, pids, wPids);
        }

    }
}
