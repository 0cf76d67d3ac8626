/*
 * Callbacks NewsPresenterImpl drives on NewsFragment: loading state, posts to show, saved and
 * error toasts, opening a post, and rebinding the list on a String event.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.events.EventOpenBlogPostActivity;
import com.dornerio.tbapp.models.misc.BlogPost;

public interface NewsView extends BaseAttemptView<NewsPresenter> {
    void openBlogPost(EventOpenBlogPostActivity event);

    void notifyDataChanged(String empty);

    void showBlogPosts(BlogPost[] posts);

    void showSavedMessage();

    void showLoading(boolean show);

    void showToast(String message);
}
