// Part of the YouTube Android Player API stand-in (not a class of that API): the player the
// stand-in fragments hand out. It plays nothing (no player service is rebuilt); it keeps the
// video it is given, its play state and whether it shows the fullscreen button, and refuses
// calls once released, as the real player does.
package com.google.android.youtube.player;

final class StandInYouTubePlayer implements YouTubePlayer {

  private String videoId;
  private boolean playing;
  private boolean showFullscreenButton = true;
  private boolean released;

  private void checkNotReleased() {
    if (released) {
      throw new IllegalStateException("This YouTubePlayer has been released");
    }
  }

  boolean isReleased() {
    return released;
  }

  String getVideoId() {
    return videoId;
  }

  boolean getShowFullscreenButton() {
    return showFullscreenButton;
  }

  @Override
  public void cueVideo(String videoId) {
    checkNotReleased();
    this.videoId = videoId;
    playing = false;
  }

  @Override
  public void loadVideo(String videoId) {
    checkNotReleased();
    this.videoId = videoId;
    playing = true;
  }

  @Override
  public void play() {
    checkNotReleased();
    playing = videoId != null;
  }

  @Override
  public void pause() {
    checkNotReleased();
    playing = false;
  }

  @Override
  public boolean isPlaying() {
    checkNotReleased();
    return playing;
  }

  @Override
  public void setShowFullscreenButton(boolean show) {
    checkNotReleased();
    showFullscreenButton = show;
  }

  @Override
  public void release() {
    playing = false;
    released = true;
  }
}
