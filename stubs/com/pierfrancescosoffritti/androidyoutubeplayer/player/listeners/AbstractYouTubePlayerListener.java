// Stand-in for android-youtube-player 9.x's AbstractYouTubePlayerListener (that API is not
// served): a listener whose callbacks do nothing unless overridden.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

  @Override
  public void onReady() {}

  @Override
  public void onStateChange(PlayerConstants.PlayerState state) {}

  @Override
  public void onError(PlayerConstants.PlayerError error) {}

  @Override
  public void onCurrentSecond(float second) {}

  @Override
  public void onVideoDuration(float duration) {}

  @Override
  public void onVideoId(String videoId) {}
}
