/*
 * Drives the news list over the default EventBus. Its constructor hands itself to the view, whose
 * setPresenter calls refresh. refresh shows loading, subscribes once and asks
 * CurrentAffairsDataManager for page 0, while loadMore asks for later pages. Fetched posts arrive
 * as EventGsonBlogPosts on the main thread and go to showBlogPosts, or trigger a toast when empty.
 * Open-post and String events are forwarded to the view, and stop ends the subscription.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import android.content.Context;

import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.models.events.EventGsonBlogPosts;
import com.dornerio.tbapp.models.events.EventOpenBlogPostActivity;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.resource_module.R;

import de.greenrobot.event.EventBus;

public class NewsPresenterImpl implements NewsPresenter {

    private Context context;

    private NewsView view;
    private CurrentAffairsDataManager blogStore;

    public NewsPresenterImpl(Context context, NewsView view, CurrentAffairsDataManager blogStore) {
        this.context = context;
        this.view = view;
        this.blogStore = blogStore;
        view.setPresenter(this);
    }

    @Override
    public void loadMore(int page) {
        blogStore.fetchQuizzes(page);
    }

    @Override
    public void saveOffline(BlogPost post) {
        blogStore.submitBlogPost(post);
        view.showSavedMessage();
    }

    @Override
    public void refresh() {
        view.showLoading(true);
        // EventBus throws when an already-registered subscriber registers again, and refresh runs
        // again on every pull-to-refresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        blogStore.fetchQuizzes(0);
    }

    public void onEventMainThread(EventGsonBlogPosts event) {
        view.showLoading(false);
        // A null or empty batch, whether from a refresh or a further page, gets the
        // no-more-articles toast, and nothing reaches the adapter.
        if (event.data == null || event.data.length == 0) {
            view.showToast(context.getString(R.string.no_more_articles_to_load));
        } else {
            view.showBlogPosts(event.data);
        }

    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventOpenBlogPostActivity event) {
        view.openBlogPost(event);
    }

    public void onEventMainThread(String empty) {
        view.notifyDataChanged(empty);
    }
}
