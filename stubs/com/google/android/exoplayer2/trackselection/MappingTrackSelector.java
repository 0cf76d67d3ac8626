// Stand-in for ExoPlayer 2.11's MappingTrackSelector: maps track groups to renderers. The stand-in
// player loads no media, so its selector holds a mapping only once one is given to it.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {

  public static final class MappedTrackInfo {

    public static final int ADAPTIVE_NOT_SUPPORTED = 0;
    public static final int ADAPTIVE_SEAMLESS = 16;

    public final int rendererCount;
    private final int[] rendererTrackTypes;
    private final TrackGroupArray[] rendererTrackGroups;

    public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
      this.rendererTrackTypes = rendererTrackTypes;
      this.rendererTrackGroups = rendererTrackGroups;
      this.rendererCount = rendererTrackTypes.length;
    }

    public int getRendererCount() {
      return rendererCount;
    }

    public int getRendererType(int rendererIndex) {
      return rendererTrackTypes[rendererIndex];
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return rendererTrackGroups[rendererIndex];
    }

    /** Tracks of a group of several can be switched between (the stand-in renders none). */
    public int getAdaptiveSupport(
        int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
      return rendererTrackGroups[rendererIndex].get(groupIndex).length > 1
          ? ADAPTIVE_SEAMLESS
          : ADAPTIVE_NOT_SUPPORTED;
    }
  }

  @Nullable private MappedTrackInfo currentMappedTrackInfo;

  @Nullable
  public final MappedTrackInfo getCurrentMappedTrackInfo() {
    return currentMappedTrackInfo;
  }

  /** Takes the mapping of the media now loaded. */
  public final void onTracksMapped(@Nullable MappedTrackInfo mappedTrackInfo) {
    currentMappedTrackInfo = mappedTrackInfo;
  }
}
