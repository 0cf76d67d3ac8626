// Stand-in for ExoPlayer 2.11's TrackGroupArray: the track groups of one renderer.
package com.google.android.exoplayer2.source;

/**
 * Lacks ExoPlayer's equals and hashCode, so arrays compare by identity here.
 */
public final class TrackGroupArray {

  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  public final int length;
  private final TrackGroup[] trackGroups;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = trackGroups;
    this.length = trackGroups.length;
  }

  public TrackGroup get(int index) {
    return trackGroups[index];
  }

  public int indexOf(TrackGroup group) {
    for (int i = 0; i < length; i++) {
      if (trackGroups[i] == group) {
        return i;
      }
    }
    return -1;
  }

  public boolean isEmpty() {
    return length == 0;
  }
}
