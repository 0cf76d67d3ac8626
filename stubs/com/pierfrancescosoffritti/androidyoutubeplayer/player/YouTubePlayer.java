// Stand-in for android-youtube-player 9.x's YouTubePlayer (that API is not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {

  void loadVideo(String videoId, float startSeconds);

  void cueVideo(String videoId, float startSeconds);

  void play();

  void pause();

  void seekTo(float time);

  boolean addListener(YouTubePlayerListener listener);

  boolean removeListener(YouTubePlayerListener listener);
}
