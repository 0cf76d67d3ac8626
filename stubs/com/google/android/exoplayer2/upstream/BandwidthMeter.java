// Stand-in for ExoPlayer 2.11's BandwidthMeter: an estimate of the available bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

  long getBitrateEstimate();
}
