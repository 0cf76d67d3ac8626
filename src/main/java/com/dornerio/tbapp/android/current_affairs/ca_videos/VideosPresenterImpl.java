/*
 * Loads the current affairs videos for the videos screen and tells the VideosView what to show.
 * The constructor builds one callback, which every start reuses, retries included. setPresenter is
 * called last so that the callback exists before start fetches.
 */
package com.dornerio.tbapp.android.current_affairs.ca_videos;

import androidx.annotation.NonNull;

import app.install.DataCallback;

import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.models.misc.Videos;

public class VideosPresenterImpl implements VideosPresenter {

    private VideosView view;
    private CurrentAffairsDataManager repository;
    private DataCallback<Videos> videosCallback;

    VideosPresenterImpl(VideosView view, CurrentAffairsDataManager repository) {
        this.view = view;
        this.repository = repository;
        videosCallback = new DataCallback<Videos>() {
            @Override
            public void onSuccess(@NonNull Videos videos) {
                view.showLoading(false);
                // Picks the entry for CurrentAffairsDataManager.courseId from the response's
                // videos and passes it on with the server's curTime.
                view.showVideos(videos.getData().getVideos().get(CurrentAffairsDataManager.courseId), videos.getCurTime());
            }

            @Override
            public void onError(int definedError, String reason) {
                // The error code and reason are not used here; the view decides between server and
                // network error itself.
                view.showError();
            }
        };
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showLoading(true);
        repository.fetchVideos(videosCallback);
    }

    /**
     * Nothing to release: the videos request hands its result to the callback and holds no
     * subscription of this presenter.
     */
    @Override
    public void stop() {
    }

}
