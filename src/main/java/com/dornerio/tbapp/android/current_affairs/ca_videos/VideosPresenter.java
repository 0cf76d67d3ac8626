package com.dornerio.tbapp.android.current_affairs.ca_videos;

import com.dornerio.tbapp.base_question.BasePresenter;

/**
 * Adds nothing beyond BasePresenter.
 */
public interface VideosPresenter extends BasePresenter {
}
