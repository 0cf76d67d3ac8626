// Stand-in for the YouTube Android Player API's YouTubePlayer (Google's API jar was never on
// Maven): the player a YouTubePlayerFragment hands out once initialized.
package com.google.android.youtube.player;

public interface YouTubePlayer {

  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
  }

  void cueVideo(String videoId);

  void loadVideo(String videoId);

  void play();

  void pause();

  boolean isPlaying();

  void setShowFullscreenButton(boolean show);

  void release();
}
