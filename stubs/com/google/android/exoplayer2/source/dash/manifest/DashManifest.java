// Stand-in for ExoPlayer 2.11's DashManifest: the duration and periods of a DASH manifest.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

public class DashManifest {

  public final long durationMs;
  public final boolean dynamic;
  private final List<Period> periods;

  public DashManifest(long durationMs, boolean dynamic, List<Period> periods) {
    this.durationMs = durationMs;
    this.dynamic = dynamic;
    this.periods = periods;
  }

  public final int getPeriodCount() {
    return periods.size();
  }

  public final Period getPeriod(int index) {
    return periods.get(index);
  }
}
