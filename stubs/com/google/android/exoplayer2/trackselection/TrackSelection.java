// Stand-in for ExoPlayer 2.11's TrackSelection (the stand-in player selects no tracks, so only its
// Factory type is used).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

  interface Factory {}
}
