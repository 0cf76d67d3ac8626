// Stand-in for ExoPlayer 2.11's VideoListener: video size and first-frame events of a player
// (the stand-in player renders no video, so it sends none).
package com.google.android.exoplayer2.video;

public interface VideoListener {

  default void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

  default void onSurfaceSizeChanged(int width, int height) {}

  default void onRenderedFirstFrame() {}
}
