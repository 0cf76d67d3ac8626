// Stand-in for ExoPlayer 2.11's Player interface: the members the project's code calls and the
// listener callbacks it overrides.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  int DISCONTINUITY_REASON_SEEK = 1;
  int TIMELINE_CHANGE_REASON_PREPARED = 0;
  int TIMELINE_CHANGE_REASON_RESET = 1;

  interface EventListener {
    /**
     * Only this three-argument form is declared here; ExoPlayer 2.11 also has a two-argument
     * onTimelineChanged whose default forwards to this one.
     */
    default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {}

    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    default void onLoadingChanged(boolean isLoading) {}

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    default void onPlayerError(ExoPlaybackException error) {}

    default void onPositionDiscontinuity(int reason) {}

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    default void onSeekProcessed() {}
  }

  void addListener(EventListener listener);

  void removeListener(EventListener listener);

  int getPlaybackState();

  @Nullable
  ExoPlaybackException getPlaybackError();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  boolean isPlaying();

  void seekTo(long positionMs);

  void seekTo(int windowIndex, long positionMs);

  void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters);

  PlaybackParameters getPlaybackParameters();

  void stop();

  void stop(boolean reset);

  void release();

  Timeline getCurrentTimeline();

  int getCurrentPeriodIndex();

  int getCurrentWindowIndex();

  long getDuration();

  long getCurrentPosition();

  boolean isCurrentWindowDynamic();

  long getContentDuration();
}
