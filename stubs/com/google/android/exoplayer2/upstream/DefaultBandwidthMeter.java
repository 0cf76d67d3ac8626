// Stand-in for ExoPlayer 2.11's DefaultBandwidthMeter: estimates the bitrate from the bytes it is
// told of over the time since it was built, starting from an initial estimate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.Nullable;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

  public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

  public static final class Builder {
    @Nullable private final Context context;
    private long initialBitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;

    public Builder(@Nullable Context context) {
      this.context = context;
    }

    public Builder setInitialBitrateEstimate(long initialBitrateEstimate) {
      this.initialBitrateEstimate = initialBitrateEstimate;
      return this;
    }

    /**
     * The context is not used here, while ExoPlayer's builder takes its default initial estimate
     * from the device's country and network type.
     */
    public DefaultBandwidthMeter build() {
      return new DefaultBandwidthMeter(initialBitrateEstimate);
    }
  }

  private final long initialBitrateEstimate;
  private final long startRealtimeMs = SystemClock.elapsedRealtime();
  private long totalBytes;

  public DefaultBandwidthMeter() {
    this(DEFAULT_INITIAL_BITRATE_ESTIMATE);
  }

  private DefaultBandwidthMeter(long initialBitrateEstimate) {
    this.initialBitrateEstimate = initialBitrateEstimate;
  }

  @Override
  public synchronized long getBitrateEstimate() {
    long elapsedMs = SystemClock.elapsedRealtime() - startRealtimeMs;
    if (totalBytes == 0 || elapsedMs <= 0) {
      return initialBitrateEstimate;
    }
    return totalBytes * 8000 / elapsedMs;
  }

  @Override
  public synchronized void onBytesTransferred(
      DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
    if (isNetwork) {
      totalBytes += bytes;
    }
  }
}
