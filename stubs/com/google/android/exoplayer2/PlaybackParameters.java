// Stand-in for ExoPlayer 2.11's PlaybackParameters: speed, pitch and skip-silence of playback.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

  public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

  public final float speed;
  public final float pitch;
  public final boolean skipSilence;

  public PlaybackParameters(float speed) {
    this(speed, 1f, false);
  }

  /**
   * Speed and pitch are not checked here; ExoPlayer throws IllegalArgumentException when either is
   * not above zero.
   */
  public PlaybackParameters(float speed, float pitch, boolean skipSilence) {
    this.speed = speed;
    this.pitch = pitch;
    this.skipSilence = skipSilence;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PlaybackParameters)) {
      return false;
    }
    PlaybackParameters other = (PlaybackParameters) obj;
    return speed == other.speed && pitch == other.pitch && skipSilence == other.skipSilence;
  }

  @Override
  public int hashCode() {
    return (Float.floatToIntBits(speed) * 31 + Float.floatToIntBits(pitch)) * 31
        + (skipSilence ? 1 : 0);
  }
}
