// Stand-in for ExoPlayer 2.11's TrackSelectionArray: one TrackSelection (or null) per renderer.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

public final class TrackSelectionArray {

  public final int length;
  private final TrackSelection[] trackSelections;

  public TrackSelectionArray(TrackSelection... trackSelections) {
    this.trackSelections = trackSelections;
    this.length = trackSelections.length;
  }

  @Nullable
  public TrackSelection get(int index) {
    return trackSelections[index];
  }
}
