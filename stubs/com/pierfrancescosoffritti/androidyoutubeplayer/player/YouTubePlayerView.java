// Stand-in for android-youtube-player 9.x's YouTubePlayerView (not served): a real view. No web
// player is loaded (a player is not rebuilt): initializing hands the listener a player that
// keeps the video it is given, its state and position, and tells its listeners as the web player
// would (ready, video id, state changes, current second). The view follows its lifecycle (the
// player pauses on stop and is released on destroy) and goes full screen by filling its parent.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;
import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements DefaultLifecycleObserver {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new LinkedHashSet<>();
  private final UIController uiController = new UIController();
  @Nullable private Player player;
  private boolean fullScreen;
  @Nullable private int[] sizeBeforeFullScreen;

  public YouTubePlayerView(Context context) {
    this(context, null);
  }

  public YouTubePlayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YouTubePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * handleNetworkEvents is ignored here; in the library, true makes the view watch connectivity so
   * it can retry loading the player.
   */
  public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
    if (player != null) {
      return;
    }
    Player created = new Player();
    player = created;
    handler.post(() -> {
      if (player == created) {
        initListener.onInitSuccess(created);
        handler.post(() -> {
          if (player == created) {
            for (YouTubePlayerListener listener : created.listeners()) {
              listener.onReady();
            }
          }
        });
      }
    });
  }

  public PlayerUIController getPlayerUIController() {
    return uiController;
  }

  public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
    return fullScreenListeners.add(listener);
  }

  public boolean removeFullScreenListener(YouTubePlayerFullScreenListener listener) {
    return fullScreenListeners.remove(listener);
  }

  public boolean isFullScreen() {
    return fullScreen;
  }

  public void enterFullScreen() {
    if (fullScreen) {
      return;
    }
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params != null) {
      sizeBeforeFullScreen = new int[] {params.width, params.height};
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      setLayoutParams(params);
    }
    fullScreen = true;
    for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
      listener.onYouTubePlayerEnterFullScreen();
    }
  }

  public void exitFullScreen() {
    if (!fullScreen) {
      return;
    }
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params != null && sizeBeforeFullScreen != null) {
      params.width = sizeBeforeFullScreen[0];
      params.height = sizeBeforeFullScreen[1];
      setLayoutParams(params);
    }
    fullScreen = false;
    for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
      listener.onYouTubePlayerExitFullScreen();
    }
  }

  public void toggleFullScreen() {
    if (fullScreen) {
      exitFullScreen();
    } else {
      enterFullScreen();
    }
  }

  public void release() {
    // Only forgets the player and drops posted callbacks not yet run; no web view is torn down as
    // in the library, and a later initialize builds a fresh player.
    player = null;
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    release();
  }

  /**
   * Keeps the requested flags and nothing reads them, whereas the library's controller shows or
   * hides those buttons in the player.
   */
  private static final class UIController implements PlayerUIController {
    boolean fullscreenButtonShown = true;
    boolean youTubeButtonShown = true;

    @Override
    public void showFullscreenButton(boolean show) {
      fullscreenButtonShown = show;
    }

    @Override
    public void showYouTubeButton(boolean show) {
      youTubeButtonShown = show;
    }
  }

  private static final class Player implements YouTubePlayer {
    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    @Nullable private String videoId;
    private float currentSecond;
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

    YouTubePlayerListener[] listeners() {
      return listeners.toArray(new YouTubePlayerListener[0]);
    }

    private void setState(PlayerConstants.PlayerState newState) {
      state = newState;
      for (YouTubePlayerListener listener : listeners()) {
        listener.onStateChange(newState);
      }
    }

    private void setVideo(String videoId, float startSeconds) {
      this.videoId = videoId;
      for (YouTubePlayerListener listener : listeners()) {
        listener.onVideoId(videoId);
      }
      seekTo(startSeconds);
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
      setVideo(videoId, startSeconds);
      // Goes straight to PLAYING; no buffering state, duration or error is ever reported, unlike
      // the web player.
      setState(PlayerConstants.PlayerState.PLAYING);
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {
      setVideo(videoId, startSeconds);
      setState(PlayerConstants.PlayerState.VIDEO_CUED);
    }

    @Override
    public void play() {
      if (videoId != null && state != PlayerConstants.PlayerState.PLAYING) {
        setState(PlayerConstants.PlayerState.PLAYING);
      }
    }

    @Override
    public void pause() {
      if (state == PlayerConstants.PlayerState.PLAYING
          || state == PlayerConstants.PlayerState.BUFFERING) {
        setState(PlayerConstants.PlayerState.PAUSED);
      }
    }

    @Override
    public void seekTo(float time) {
      // The position changes only here and is reported at once; it does not advance while playing,
      // unlike the web player's.
      currentSecond = Math.max(0f, time);
      for (YouTubePlayerListener listener : listeners()) {
        listener.onCurrentSecond(currentSecond);
      }
    }

    @Override
    public boolean addListener(YouTubePlayerListener listener) {
      return listeners.add(listener);
    }

    @Override
    public boolean removeListener(YouTubePlayerListener listener) {
      return listeners.remove(listener);
    }
  }
}
