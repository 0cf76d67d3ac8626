// Stand-in for android-youtube-player 9.x's YouTubePlayerInitListener (not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

public interface YouTubePlayerInitListener {

  void onInitSuccess(YouTubePlayer youTubePlayer);
}
