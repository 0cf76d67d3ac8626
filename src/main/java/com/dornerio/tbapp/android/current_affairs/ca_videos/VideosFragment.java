/*
 * Shows current affairs videos as a vertical list with loading, server error and no-network
 * states, acting as the VideosView for a VideosPresenterImpl. onCreateView binds the views, wires
 * both retry buttons and builds the presenter, which calls setPresenter and so starts the fetch.
 * On success, showVideos builds a new adapter whose listener opens the chosen video. On failure,
 * showError picks which error view to show from the current network state.
 */
package com.dornerio.tbapp.android.current_affairs.ca_videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.callbacks.SectionActionListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.android.video.VideoActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;
import com.dornerio.tbapp.network.NetworkUtils;

import java.util.List;

public class VideosFragment extends BaseFragment implements VideosView, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;

    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;

    @BindView(R.id.progress_bar)
    View progressBarView;

    VideosPresenter presenter;
    VideosAdapter adapter;

    @Override
    public void showVideos(List<Entity> videoList, String curTime) {
        // Only onSectionOpened acts; the selected and removed callbacks do nothing.
        adapter = new VideosAdapter(videoList, curTime, new SectionActionListener() {
            @Override
            public void onSectionSelected(String id) {

            }

            @Override
            public void onSectionOpened(String id, String entity, int type, CharSequence title) {
                try {
                    // VideoActivity receives the entity string; a NullPointerException from
                    // starting it is recorded with Crashlytics instead of crashing the screen.
                    VideoActivity.Companion.start(requireContext(), entity, null);
                }catch (NullPointerException npe) {
                    FirebaseCrashlytics.getInstance().recordException(npe);
                }
            }

            @Override
            public void onSectionRemoved(int sectionType) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ca_videos, container, false);
        // Binding comes first because the presenter built below starts loading and touches these
        // views at once.
        ButterKnife.bind(this, v);
        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);
        // The instance is not kept here: its constructor passes itself to setPresenter.
        new VideosPresenterImpl(this, new CurrentAffairsDataManager(getContext()));
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.trackScreen(new ScreenEvent("GK & Current Affairs"), getActivity());
        }
    }


    @Override
    public void setPresenter(VideosPresenter presenter) {
        this.presenter = presenter;
        // Loading begins while the presenter's constructor is still running, inside onCreateView.
        presenter.start();
    }

   @Override
    public void showLoading(boolean show) {
        // Error views are hidden in both cases, so finishing a load leaves only the list.
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The network state is read when the error arrives, not taken from the error code the
        // presenter received.
        boolean online = NetworkUtils.isOnline(getContext());
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(online ? View.VISIBLE : View.GONE);
        networkErrorView.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    /**
     * Both retry buttons load the videos again.
     */
    @Override
    public void onClick(View v) {
        presenter.start();
    }
}
