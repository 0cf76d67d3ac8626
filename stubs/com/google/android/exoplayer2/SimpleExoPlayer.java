// Stand-in for ExoPlayer 2.11's SimpleExoPlayer. It plays nothing (no renderer is rebuilt): it
// keeps the media source it is prepared with, its position, duration, speed and play state, and
// tells its listeners about each change. Preparing reads the source's manifest on a worker thread
// for its duration and whether it is live (a failure is a source error); then the player is ready.
// While it is ready and asked to play, its position advances with the clock at the set speed, and
// it ends at the duration when that is known.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import java.io.IOException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

  private final Context context;
  private final TrackSelector trackSelector;
  private final Handler handler;
  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();

  @Nullable private MediaSource mediaSource;
  private int playbackState = STATE_IDLE;
  private boolean playWhenReady;
  @Nullable private ExoPlaybackException playbackError;
  private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
  private int windowIndex;
  private long basePositionMs;
  private long anchorRealtimeMs;
  private boolean released;
  private long durationUs = C.TIME_UNSET;
  private boolean isDynamic;
  private final Runnable endOfMedia = this::onEndOfMedia;

  protected SimpleExoPlayer(Context context, TrackSelector trackSelector) {
    this.context = context;
    this.trackSelector = trackSelector;
    Looper looper = Looper.myLooper();
    this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  public Context getContext() {
    return context;
  }

  public TrackSelector getTrackSelector() {
    return trackSelector;
  }

  @Override
  public void addListener(EventListener listener) {
    if (!released) {
      listeners.add(listener);
    }
  }

  @Override
  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  public void addVideoListener(VideoListener listener) {
    if (!released) {
      videoListeners.add(listener);
    }
  }

  public void removeVideoListener(VideoListener listener) {
    videoListeners.remove(listener);
  }

  @Override
  public void prepare(MediaSource mediaSource) {
    prepare(mediaSource, true, true);
  }

  @Override
  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    if (released) {
      return;
    }
    long position = resetPosition ? 0 : getCurrentPosition();
    if (resetPosition) {
      windowIndex = 0;
    }
    this.mediaSource = mediaSource;
    durationUs = C.TIME_UNSET;
    isDynamic = false;
    playbackError = null;
    basePositionMs = position;
    anchorRealtimeMs = SystemClock.elapsedRealtime();
    for (EventListener listener : listeners) {
      listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
    }
    setPlaybackState(STATE_BUFFERING);
    MediaSource prepared = mediaSource;
    // A source that is not a BaseMediaSource becomes ready with an unknown duration, so it never
    // ends; ExoPlayer loads the timeline of any source.
    if (!(prepared instanceof BaseMediaSource)) {
      handler.post(() -> onPrepared(prepared, new BaseMediaSource.Info(C.TIME_UNSET, false)));
      return;
    }
    new Thread(() -> {
      try {
        BaseMediaSource.Info info = ((BaseMediaSource) prepared).loadInfo();
        handler.post(() -> onPrepared(prepared, info));
      } catch (IOException | RuntimeException e) {
        handler.post(() -> {
          if (!released && this.mediaSource == prepared) {
            playbackError = e instanceof IOException
                ? ExoPlaybackException.createForSource((IOException) e)
                : ExoPlaybackException.createForUnexpected((RuntimeException) e);
            setPlaybackState(STATE_IDLE);
            for (EventListener listener : listeners) {
              listener.onPlayerError(playbackError);
            }
          }
        });
      }
    }, "SimpleExoPlayer:prepare").start();
  }

  private void onPrepared(MediaSource prepared, BaseMediaSource.Info info) {
    if (released || this.mediaSource != prepared || playbackState != STATE_BUFFERING) {
      return;
    }
    durationUs = info.durationUs;
    isDynamic = info.isDynamic;
    Timeline timeline = getCurrentTimeline();
    for (EventListener listener : listeners) {
      listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
    }
    setPlaybackState(STATE_READY);
  }

  /**
   * The end comes from a timer here, not from the renderers running out of media as in ExoPlayer:
   * at 30 000 ms of 60 000 ms and speed 2, it fires after 15 000 ms.
   */
  private void scheduleEndOfMedia() {
    handler.removeCallbacks(endOfMedia);
    long duration = getDuration();
    if (isPlaying() && duration != C.TIME_UNSET) {
      long remaining = Math.max(0, duration - getCurrentPosition());
      handler.postDelayed(endOfMedia, (long) (remaining / playbackParameters.speed));
    }
  }

  private void onEndOfMedia() {
    if (isPlaying() && getDuration() != C.TIME_UNSET) {
      basePositionMs = getDuration();
      setPlaybackState(STATE_ENDED);
    }
  }

  private void setPlaybackState(int state) {
    boolean wasPlaying = isPlaying();
    basePositionMs = getCurrentPosition();
    anchorRealtimeMs = SystemClock.elapsedRealtime();
    playbackState = state;
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, state);
    }
    notifyIsPlaying(wasPlaying);
    scheduleEndOfMedia();
  }

  private void notifyIsPlaying(boolean wasPlaying) {
    boolean playing = isPlaying();
    if (playing != wasPlaying) {
      for (EventListener listener : listeners) {
        listener.onIsPlayingChanged(playing);
      }
    }
  }

  @Override
  public int getPlaybackState() {
    return playbackState;
  }

  @Nullable
  @Override
  public ExoPlaybackException getPlaybackError() {
    return playbackError;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    boolean wasPlaying = isPlaying();
    basePositionMs = getCurrentPosition();
    anchorRealtimeMs = SystemClock.elapsedRealtime();
    this.playWhenReady = playWhenReady;
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
    notifyIsPlaying(wasPlaying);
    scheduleEndOfMedia();
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public boolean isPlaying() {
    return playbackState == STATE_READY && playWhenReady;
  }

  @Override
  public void seekTo(long positionMs) {
    seekTo(windowIndex, positionMs);
  }

  @Override
  public void seekTo(int windowIndex, long positionMs) {
    this.windowIndex = windowIndex;
    long duration = getDuration();
    basePositionMs = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
    anchorRealtimeMs = SystemClock.elapsedRealtime();
    if (playbackState == STATE_ENDED && basePositionMs < duration) {
      setPlaybackState(STATE_READY);
    }
    scheduleEndOfMedia();
    for (EventListener listener : listeners) {
      listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
      listener.onSeekProcessed();
    }
  }

  @Override
  public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
    basePositionMs = getCurrentPosition();
    anchorRealtimeMs = SystemClock.elapsedRealtime();
    this.playbackParameters =
        playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
    for (EventListener listener : listeners) {
      listener.onPlaybackParametersChanged(this.playbackParameters);
    }
    scheduleEndOfMedia();
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return playbackParameters;
  }

  @Override
  public void stop() {
    stop(false);
  }

  @Override
  public void stop(boolean reset) {
    if (reset) {
      mediaSource = null;
      playbackError = null;
      basePositionMs = 0;
      windowIndex = 0;
      anchorRealtimeMs = SystemClock.elapsedRealtime();
      for (EventListener listener : listeners) {
        listener.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET);
      }
    }
    if (playbackState != STATE_IDLE) {
      setPlaybackState(STATE_IDLE);
    }
  }

  @Override
  public void release() {
    basePositionMs = getCurrentPosition();
    playbackState = STATE_IDLE;
    mediaSource = null;
    released = true;
    handler.removeCallbacksAndMessages(null);
    listeners.clear();
    videoListeners.clear();
  }

  @Override
  public Timeline getCurrentTimeline() {
    if (mediaSource == null) {
      return Timeline.EMPTY;
    }
    return new Timeline() {
      @Override
      public int getWindowCount() {
        return 1;
      }

      @Override
      public Window getWindow(int windowIndex, Window window) {
        window.isDynamic = isDynamic;
        window.durationUs = durationUs;
        window.positionInFirstPeriodUs = 0;
        return window;
      }

      @Override
      public int getPeriodCount() {
        return 1;
      }

      @Override
      public Period getPeriod(int periodIndex, Period period) {
        return period.set(0, durationUs, 0);
      }
    };
  }

  @Override
  public int getCurrentPeriodIndex() {
    return 0;
  }

  @Override
  public int getCurrentWindowIndex() {
    return windowIndex;
  }

  @Override
  public long getDuration() {
    return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
  }

  @Override
  public long getContentDuration() {
    return getDuration();
  }

  /**
   * Position comes from the clock, not from rendering as in ExoPlayer: from 10 000 ms, 2 000 ms
   * later at speed 1.5 it reads 13 000 ms, capped at the duration.
   */
  @Override
  public long getCurrentPosition() {
    if (!isPlaying()) {
      return basePositionMs;
    }
    long elapsed = SystemClock.elapsedRealtime() - anchorRealtimeMs;
    long position = basePositionMs + (long) (elapsed * playbackParameters.speed);
    long duration = getDuration();
    return duration == C.TIME_UNSET ? position : Math.min(position, duration);
  }

  @Override
  public boolean isCurrentWindowDynamic() {
    return isDynamic;
  }
}
