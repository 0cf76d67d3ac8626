// Stand-in for android-youtube-player 9.x's YouTubePlayerListener (that API is not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public interface YouTubePlayerListener {

  void onReady();

  void onStateChange(PlayerConstants.PlayerState state);

  void onError(PlayerConstants.PlayerError error);

  void onCurrentSecond(float second);

  void onVideoDuration(float duration);

  void onVideoId(String videoId);
}
