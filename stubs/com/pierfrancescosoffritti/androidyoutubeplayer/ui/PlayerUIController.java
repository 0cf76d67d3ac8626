// Stand-in for android-youtube-player 9.x's PlayerUIController (not served): which buttons the
// player's UI shows.
package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

public interface PlayerUIController {

  void showFullscreenButton(boolean show);

  void showYouTubeButton(boolean show);
}
