// Stand-in for ExoPlayer 2.11's StreamKey: names one track (period, group, track) of a stream.
package com.google.android.exoplayer2.offline;

public final class StreamKey {

  public final int periodIndex;
  public final int groupIndex;
  public final int trackIndex;

  public StreamKey(int periodIndex, int groupIndex, int trackIndex) {
    this.periodIndex = periodIndex;
    this.groupIndex = groupIndex;
    this.trackIndex = trackIndex;
  }

  @Override
  public String toString() {
    return periodIndex + "." + groupIndex + "." + trackIndex;
  }

  static StreamKey parse(String text) {
    String[] parts = text.split("\\.");
    return new StreamKey(
        Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
  }
}
