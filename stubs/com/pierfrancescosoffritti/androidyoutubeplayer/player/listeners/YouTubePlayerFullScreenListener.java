// Stand-in for android-youtube-player 9.x's YouTubePlayerFullScreenListener (not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerFullScreenListener {

  void onYouTubePlayerEnterFullScreen();

  void onYouTubePlayerExitFullScreen();
}
