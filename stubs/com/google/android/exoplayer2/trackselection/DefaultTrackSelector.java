// Stand-in for ExoPlayer 2.11's DefaultTrackSelector: keeps the selection parameters it is set
// (size limits, bitrate preferences, per-renderer overrides) for the tracks it maps.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

  /**
   * The library's SelectionOverride defines equals and hashCode over groupIndex, tracks, reason
   * and data; this one does not, so two equal-looking overrides compare unequal here.
   */
  public static final class SelectionOverride {
    public final int groupIndex;
    public final int[] tracks;
    public final int length;
    public final int reason;
    public final int data;

    public SelectionOverride(int groupIndex, int... tracks) {
      this(groupIndex, tracks, 2, 0);
    }

    public SelectionOverride(int groupIndex, int[] tracks, int reason, int data) {
      this.groupIndex = groupIndex;
      this.tracks = Arrays.copyOf(tracks, tracks.length);
      this.length = tracks.length;
      this.reason = reason;
      this.data = data;
      Arrays.sort(this.tracks);
    }

    public boolean containsTrack(int track) {
      for (int overrideTrack : tracks) {
        if (overrideTrack == track) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * The library's Parameters carry many more options, such as audio, text and tunneling settings,
   * and define equals; this one keeps only video size limits, two bitrate flags, overrides and
   * disabled renderers.
   */
  public static final class Parameters {
    public static final Parameters DEFAULT = new Parameters(
        Integer.MAX_VALUE, Integer.MAX_VALUE, false, false, new SparseArray<>(),
        new SparseBooleanArray());

    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;
    private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
    private final SparseBooleanArray rendererDisabledFlags;

    Parameters(int maxVideoWidth, int maxVideoHeight, boolean forceLowestBitrate,
        boolean forceHighestSupportedBitrate,
        SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides,
        SparseBooleanArray rendererDisabledFlags) {
      this.maxVideoWidth = maxVideoWidth;
      this.maxVideoHeight = maxVideoHeight;
      this.forceLowestBitrate = forceLowestBitrate;
      this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
      this.selectionOverrides = selectionOverrides;
      this.rendererDisabledFlags = rendererDisabledFlags;
    }

    public boolean getRendererDisabled(int rendererIndex) {
      return rendererDisabledFlags.get(rendererIndex);
    }

    public boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
      Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
      return overrides != null && overrides.containsKey(groups);
    }

    @Nullable
    public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
      Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
      return overrides != null ? overrides.get(groups) : null;
    }

    public ParametersBuilder buildUpon() {
      return new ParametersBuilder(this);
    }
  }

  public static final class ParametersBuilder {
    private int maxVideoWidth;
    private int maxVideoHeight;
    private boolean forceLowestBitrate;
    private boolean forceHighestSupportedBitrate;
    private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
    private final SparseBooleanArray rendererDisabledFlags;

    public ParametersBuilder() {
      this(Parameters.DEFAULT);
    }

    private ParametersBuilder(Parameters initialValues) {
      maxVideoWidth = initialValues.maxVideoWidth;
      maxVideoHeight = initialValues.maxVideoHeight;
      forceLowestBitrate = initialValues.forceLowestBitrate;
      forceHighestSupportedBitrate = initialValues.forceHighestSupportedBitrate;
      selectionOverrides = new SparseArray<>();
      for (int i = 0; i < initialValues.selectionOverrides.size(); i++) {
        selectionOverrides.put(initialValues.selectionOverrides.keyAt(i),
            new HashMap<>(initialValues.selectionOverrides.valueAt(i)));
      }
      rendererDisabledFlags = initialValues.rendererDisabledFlags.clone();
    }

    public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
      this.maxVideoWidth = maxVideoWidth;
      this.maxVideoHeight = maxVideoHeight;
      return this;
    }

    public ParametersBuilder clearVideoSizeConstraints() {
      return setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public ParametersBuilder setForceLowestBitrate(boolean forceLowestBitrate) {
      this.forceLowestBitrate = forceLowestBitrate;
      return this;
    }

    public ParametersBuilder setForceHighestSupportedBitrate(boolean forceHighestSupportedBitrate) {
      this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
      return this;
    }

    public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
      if (disabled) {
        rendererDisabledFlags.put(rendererIndex, true);
      } else {
        rendererDisabledFlags.delete(rendererIndex);
      }
      return this;
    }

    public ParametersBuilder setSelectionOverride(
        int rendererIndex, TrackGroupArray groups, @Nullable SelectionOverride override) {
      Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
      if (overrides == null) {
        overrides = new HashMap<>();
        selectionOverrides.put(rendererIndex, overrides);
      }
      overrides.put(groups, override);
      return this;
    }

    public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
      selectionOverrides.remove(rendererIndex);
      return this;
    }

    public ParametersBuilder clearSelectionOverrides() {
      selectionOverrides.clear();
      return this;
    }

    public Parameters build() {
      return new Parameters(maxVideoWidth, maxVideoHeight, forceLowestBitrate,
          forceHighestSupportedBitrate, selectionOverrides, rendererDisabledFlags);
    }
  }

  private final TrackSelection.Factory trackSelectionFactory;
  private Parameters parameters = Parameters.DEFAULT;

  public DefaultTrackSelector() {
    this(new AdaptiveTrackSelection.Factory());
  }

  public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    this.trackSelectionFactory = trackSelectionFactory;
  }

  public TrackSelection.Factory getTrackSelectionFactory() {
    return trackSelectionFactory;
  }

  /**
   * The library's setParameters also invalidates the current selection when the new parameters
   * differ, which starts a new track selection; this one only stores them, so nothing is
   * reselected.
   */
  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public void setParameters(ParametersBuilder parametersBuilder) {
    setParameters(parametersBuilder.build());
  }

  public Parameters getParameters() {
    return parameters;
  }

  public ParametersBuilder buildUponParameters() {
    return parameters.buildUpon();
  }
}
