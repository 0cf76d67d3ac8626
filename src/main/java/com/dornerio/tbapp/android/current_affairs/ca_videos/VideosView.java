package com.dornerio.tbapp.android.current_affairs.ca_videos;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;

import java.util.List;

public interface VideosView extends BaseAttemptView<VideosPresenter> {
    /**
     * curTime comes from the same response and is passed on to each video card.
     */
    void showVideos(List<Entity> videoList, String curTime);

    void showLoading(boolean show);

    /**
     * Shows the server error view when online and the no-network view when not, each with its
     * retry.
     */
    void showError();
}
