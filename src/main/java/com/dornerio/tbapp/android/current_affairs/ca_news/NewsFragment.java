/*
 * Shows the current-affairs news list and relays user actions to a NewsPresenter. onCreateView
 * binds the views, then builds a NewsPresenterImpl whose constructor calls setPresenter, which
 * stores it and starts refresh. Binding must come first because refresh calls showLoading on the
 * bound views. Posts come back through showBlogPosts, which builds the adapter and endless-scroll
 * listener on the first call and appends or replaces posts afterwards. onDestroyView ends the
 * presenter's EventBus subscription and drops the adapter, so a recreated view starts with a fresh
 * one.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.CaNewsReadEvent;
import com.dornerio.tbapp.analytics.analytics_events.PaymentEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.attributes.CANewsReadAttributes;
import com.dornerio.tbapp.android.blog.BlogPostActivity;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.ca_module.views.CAActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventOpenBlogPostActivity;
import com.dornerio.tbapp.models.misc.BlogPost;

import app.masterclass.IntentExtras;
import app.toast.EndlessScrollListener;
import analytics.payment.PaymentEventBuilder;

public class NewsFragment extends BaseFragment implements NewsView, BlogPostSaveListener {
    /**
     * Set only through setPresenter. The object built in onCreateView reaches it that way.
     */
    NewsPresenter presenter;
    /**
     * Null until the first showBlogPosts and again after onDestroyView. Both notifyDataChanged and
     * showBlogPosts rely on that.
     */
    private BlogPostAdapter adapter;

    @BindView(R.id.blog_list)
    RecyclerView blogRecyclerView;

    @BindView(R.id.blog_list_pull_to_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;
    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;
    @BindView(R.id.empty_state_no_quiz_container)
    View noQuizView;
    @BindView(R.id.progress_bar)
    View progressBarView;

    @BindView(R.id.ca_news_launcher_cl)
    ConstraintLayout caNewsLauncher;
    @BindView(R.id.click_here_tv)
    TextView clickHereTv;
    @BindView(R.id.close_iv)
    ImageView closeIv;


    /**
     * Records the screen through a PaymentEvent tagged "News", once per onCreateView.
     */
    private void trackScreenView() {
        PaymentEventBuilder paymentEventData = new PaymentEventBuilder();
        paymentEventData.setScreen("News");
        Analytics.trackEvent(new PaymentEvent(paymentEventData), getContext());
    }

    /**
     * Logs a read event for the popup module, then opens CAActivity with a null second argument.
     */
    private void openCaReadPopup(View v) {
        CANewsReadAttributes attributes = new CANewsReadAttributes();
        attributes.setScreen("News");
        attributes.setModule("Popup");
        Analytics.trackEvent(new CaNewsReadEvent(attributes), getContext());
        CAActivity.Companion.start(getContext(), null);
    }

    @Override
    public void openBlogPost(EventOpenBlogPostActivity event) {
        // The title shown is the ttidTitles entry for the post's ttid. TextUtils.isEmpty treats a
        // missing entry and an empty one alike and falls back to the post title.
        String ttid = IntentExtras.ttidTitles.get(event.post.ttid);
        String displayTitle = TextUtils.isEmpty(ttid) ? event.post.title : ttid;

        // Numeric fields are passed as strings, so a word_count of 850 becomes "850", and a fixed
        // "0" goes in the slot after the date.
        BlogPostActivity.Companion.start(
                getContext(),
                event.post.id,
                event.post.title,
                event.post.getCategoryId(),
                event.post.content,
                "" + event.post.word_count,
                "" + event.post.date,
                "" + 0,
                event.post.ttid,
                displayTitle,
                event.post.slug
        );

    }


    @Override
    public void notifyDataChanged(String empty) {
        // Called for String events while the presenter is subscribed. Before posts arrive, or
        // after the view is destroyed, there is no adapter to rebind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void savePost(BlogPost post) {
        presenter.saveOffline(post);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_news, container, false);

        ButterKnife.bind(this, view);
        // The result is not kept here: the constructor calls setPresenter, which stores the
        // instance and triggers the first refresh.
        new NewsPresenterImpl(
                getContext(),
                this,
                new CurrentAffairsDataManager(getContext())
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the start. showBlogPosts later recognizes this case
                // by isRefreshing.
                presenter.refresh();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateLauncher(caNewsLauncher, false);
            }
        });

        clickHereTv.setOnClickListener((v) -> {
            openCaReadPopup(v);
        });
        trackScreenView();

        return view;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Unsubscribes from EventBus so no more results reach a view whose bindings are going
            // away.
            presenter.stop();
        }
        // Forces showBlogPosts to build a new adapter and scroll listener for the next view.
        adapter = null;

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a launcher closed earlier reappears when the fragment starts
        // again.
        animateLauncher(caNewsLauncher, true);

    }

    @Override
    public void showSavedMessage() {
        Common.showShortToast(
                getContext(),
                getResources().getString(com.dornerio.tbapp.resource_module.R.string.article_saved)
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the screen only when it becomes visible, for hosts that drive visibility through
        // this hint.
        if (isVisibleToUser) {
            ScreenEvent screenEvent = new ScreenEvent("GK & Current Affairs");
            Analytics.trackScreen(screenEvent, getActivity());
        }
    }

    @Override
    public void showToast(String message) {
        Common.showError(getContext(), message);
    }


    @Override
    public void showBlogPosts(BlogPost[] posts) {
        blogRecyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new BlogPostAdapter(getContext(), this, posts);
            // Created once along with the adapter, and the scroll listener wraps this layout
            // manager.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            EndlessScrollListener scrollListener = new EndlessScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Passes the listener's item count less one to the presenter, which hands it
                    // unchanged to fetchQuizzes, the same call refresh makes with 0.
                    presenter.loadMore(totalItemsCount - 1);
                }
            };
            blogRecyclerView.setOnScrollListener(scrollListener);
            blogRecyclerView.setLayoutManager(mLayoutManager);
            blogRecyclerView.setAdapter(adapter);
        } else {
            // A still-spinning refresh marks this batch as a reload, so the old posts are dropped.
            // Otherwise the batch is a further page and is appended.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                //Clear list so that we can refresh it.
                adapter.clearItems();
            }
            adapter.appendPosts(posts);
        }

    }

    @Override
    public void setPresenter(NewsPresenter newsPresenter) {
        this.presenter = newsPresenter;
        newsPresenter.refresh();
    }

    public void animateLauncher(View v, boolean pop) {
        if (pop) {

            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    com.dornerio.tbapp.resource_module.R.anim.slide_in_from_bottom);
            v.setAnimation(animation);
            v.setVisibility(View.VISIBLE);

        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    com.dornerio.tbapp.resource_module.R.anim.slide_out_to_bottom);
            v.setAnimation(animation);
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Both true and false hide the list and every error view. showBlogPosts makes the list
        // visible again, while an empty result only shows a toast and leaves the list hidden.
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
        blogRecyclerView.setVisibility(View.GONE);
    }
}
