// Stand-in for ExoPlayer 2.11's AdaptiveTrackSelection: only its Factory is used, which keeps the
// bandwidth meter it is given.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

  public static final class Factory implements TrackSelection.Factory {
    @Nullable private final BandwidthMeter bandwidthMeter;

    public Factory() {
      this(null);
    }

    public Factory(@Nullable BandwidthMeter bandwidthMeter) {
      this.bandwidthMeter = bandwidthMeter;
    }

    @Nullable
    public BandwidthMeter getBandwidthMeter() {
      return bandwidthMeter;
    }
  }

  private AdaptiveTrackSelection() {}
}
