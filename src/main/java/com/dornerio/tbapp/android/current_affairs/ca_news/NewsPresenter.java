/*
 * Actions NewsFragment asks of the news presenter: first and repeated fetches, further pages and
 * offline saving. stop comes from BasePresenter.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import com.dornerio.tbapp.base_question.BasePresenter;
import com.dornerio.tbapp.models.misc.BlogPost;

public interface NewsPresenter extends BasePresenter {
    void loadMore(int page);

    void saveOffline(BlogPost post);

    void refresh();
}
