// Stand-in for ExoPlayer 2.11's DASH Period: the adaptation sets of one period.
package com.google.android.exoplayer2.source.dash.manifest;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.Collections;
import java.util.List;

public class Period {

  @Nullable public final String id;
  public final long startMs;
  public final List<AdaptationSet> adaptationSets;

  public Period(@Nullable String id, long startMs, List<AdaptationSet> adaptationSets) {
    this.id = id;
    this.startMs = startMs;
    this.adaptationSets = Collections.unmodifiableList(adaptationSets);
  }

  public int getAdaptationSetIndex(int type) {
    for (int i = 0; i < adaptationSets.size(); i++) {
      if (adaptationSets.get(i).type == type) {
        return i;
      }
    }
    return C.INDEX_UNSET;
  }
}
