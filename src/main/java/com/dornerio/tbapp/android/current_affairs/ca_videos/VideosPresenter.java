/*
 * Presenter contract for the videos screen, adding nothing to BasePresenter's start and stop.
 */
package com.dornerio.tbapp.android.current_affairs.ca_videos;

import com.dornerio.tbapp.base.BasePresenter;

public interface VideosPresenter extends BasePresenter {
}
