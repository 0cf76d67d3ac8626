// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (Google's API jar was
// never on Maven), on androidx Fragment. Initializing hands the listener a stand-in player (which
// plays nothing) on the main thread; the player is released with the fragment's view. Once its
// player is released, initializing again hands out a new one, as the real fragment does.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

  private StandInYouTubePlayer player;

  public static YouTubePlayerSupportFragment newInstance() {
    return new YouTubePlayerSupportFragment();
  }

  @Override
  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    boolean wasRestored = player != null && !player.isReleased();
    if (!wasRestored) {
      player = new StandInYouTubePlayer();
    }
    StandInYouTubePlayer initialized = player;
    new Handler(Looper.getMainLooper())
        .post(() -> listener.onInitializationSuccess(this, initialized, wasRestored));
  }

  @Override
  public void onDestroyView() {
    if (player != null) {
      player.release();
      player = null;
    }
    super.onDestroyView();
  }
}
