// Stand-in for ExoPlayer 2.11's ExoPlayerFactory: builds the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

  private ExoPlayerFactory() {}

  /**
   * Ignores renderersFactory and loadControl, unlike ExoPlayer, which builds the player's
   * renderers and buffering from them.
   */
  public static SimpleExoPlayer newSimpleInstance(
      Context context,
      RenderersFactory renderersFactory,
      TrackSelector trackSelector,
      LoadControl loadControl) {
    return new SimpleExoPlayer(context, trackSelector);
  }

  /**
   * Ignores drmSessionManager as well, which ExoPlayer uses for protected content.
   */
  public static SimpleExoPlayer newSimpleInstance(
      Context context,
      RenderersFactory renderersFactory,
      TrackSelector trackSelector,
      @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
    return new SimpleExoPlayer(context, trackSelector);
  }
}
