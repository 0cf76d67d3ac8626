// Stand-in for ExoPlayer 2.11's DownloadHelper: prepares a stream for download (a DASH manifest is
// loaded and its adaptation sets mapped to video, audio and text renderers; an HLS master
// playlist's variants become one video group; a progressive file has no tracks to choose), keeps
// the track selections made for each period, and builds the DownloadRequest for them.
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadHelper {

  public interface Callback {
    void onPrepared(DownloadHelper helper);

    void onPrepareError(DownloadHelper helper, IOException e);
  }

  public static final DefaultTrackSelector.Parameters DEFAULT_TRACK_SELECTOR_PARAMETERS =
      DefaultTrackSelector.Parameters.DEFAULT;

  /**
   * Renderer types are fixed to these three: the RenderersFactory given to forDash and forHls is
   * ignored, where ExoPlayer's helper maps tracks to the renderers that factory builds.
   */
  private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
  private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
  private static final Pattern RESOLUTION = Pattern.compile("[:,]RESOLUTION=(\\d+)x(\\d+)");

  private final String downloadType;
  private final Uri uri;
  @Nullable private final DataSource.Factory dataSourceFactory;
  private final Handler callbackHandler;
  private MappedTrackInfo[] mappedTrackInfos = new MappedTrackInfo[0];
  /** Per period and renderer, the manifest group index of each renderer track group. */
  private int[][][] manifestGroupIndexes = new int[0][][];
  private List<List<StreamKey>> selections = new ArrayList<>();
  private volatile boolean released;

  private DownloadHelper(String downloadType, Uri uri, @Nullable DataSource.Factory dataSourceFactory) {
    this.downloadType = downloadType;
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    Looper looper = Looper.myLooper();
    this.callbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  public static DownloadHelper forProgressive(Context context, Uri uri) {
    return new DownloadHelper(DownloadRequest.TYPE_PROGRESSIVE, uri, null);
  }

  public static DownloadHelper forDash(Context context, Uri uri,
      DataSource.Factory dataSourceFactory, RenderersFactory renderersFactory) {
    return new DownloadHelper(DownloadRequest.TYPE_DASH, uri, dataSourceFactory);
  }

  public static DownloadHelper forHls(Context context, Uri uri,
      DataSource.Factory dataSourceFactory, RenderersFactory renderersFactory) {
    return new DownloadHelper(DownloadRequest.TYPE_HLS, uri, dataSourceFactory);
  }

  public static MediaSource createMediaSource(
      DownloadRequest downloadRequest, DataSource.Factory dataSourceFactory) {
    switch (downloadRequest.type) {
      case DownloadRequest.TYPE_DASH:
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(downloadRequest.uri);
      case DownloadRequest.TYPE_HLS:
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(downloadRequest.uri);
      case DownloadRequest.TYPE_SS:
        return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(downloadRequest.uri);
      default:
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(downloadRequest.uri);
    }
  }

  public void prepare(Callback callback) {
    new Thread(() -> {
      try {
        if (DownloadRequest.TYPE_DASH.equals(downloadType)) {
          mapDash(DashUtil.loadManifest(dataSourceFactory.createDataSource(), uri));
        } else if (DownloadRequest.TYPE_HLS.equals(downloadType)) {
          mapHls(readText(dataSourceFactory.createDataSource()));
        } else {
          // A progressive file reports one period with no renderers here, where ExoPlayer's
          // helper, having no media source, reports zero periods.
          setMapping(new MappedTrackInfo[] {new MappedTrackInfo(new int[0], new TrackGroupArray[0])},
              new int[1][0][]);
        }
        callbackHandler.post(() -> {
          if (!released) {
            callback.onPrepared(this);
          }
        });
      } catch (IOException e) {
        callbackHandler.post(() -> {
          if (!released) {
            callback.onPrepareError(this, e);
          }
        });
      }
    }, "DownloadHelper").start();
  }

  private void mapDash(DashManifest manifest) {
    int periodCount = manifest.getPeriodCount();
    MappedTrackInfo[] infos = new MappedTrackInfo[periodCount];
    int[][][] indexes = new int[periodCount][][];
    for (int p = 0; p < periodCount; p++) {
      List<AdaptationSet> sets = manifest.getPeriod(p).adaptationSets;
      TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
      indexes[p] = new int[RENDERER_TYPES.length][];
      for (int r = 0; r < RENDERER_TYPES.length; r++) {
        List<TrackGroup> rendererGroups = new ArrayList<>();
        List<Integer> manifestIndexes = new ArrayList<>();
        for (int s = 0; s < sets.size(); s++) {
          if (sets.get(s).type == RENDERER_TYPES[r]) {
            Format[] formats = new Format[sets.get(s).representations.size()];
            for (int f = 0; f < formats.length; f++) {
              formats[f] = sets.get(s).representations.get(f).format;
            }
            rendererGroups.add(new TrackGroup(formats));
            manifestIndexes.add(s);
          }
        }
        groups[r] = new TrackGroupArray(rendererGroups.toArray(new TrackGroup[0]));
        indexes[p][r] = toArray(manifestIndexes);
      }
      infos[p] = new MappedTrackInfo(RENDERER_TYPES.clone(), groups);
    }
    setMapping(infos, indexes);
  }

  private void mapHls(String playlist) {
    List<Format> variants = new ArrayList<>();
    for (String line : playlist.split("\n")) {
      // Only variant lines are read: alternate renditions (#EXT-X-MEDIA) are not mapped, and every
      // variant gets the fixed sample type video/mp2t.
      if (line.startsWith("#EXT-X-STREAM-INF")) {
        Matcher bandwidth = BANDWIDTH.matcher(line);
        Matcher resolution = RESOLUTION.matcher(line);
        boolean sized = resolution.find();
        variants.add(new Format(Integer.toString(variants.size()), "video/mp2t",
            bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
            sized ? Integer.parseInt(resolution.group(1)) : Format.NO_VALUE,
            sized ? Integer.parseInt(resolution.group(2)) : Format.NO_VALUE, null));
      }
    }
    TrackGroupArray video = variants.isEmpty() ? TrackGroupArray.EMPTY
        : new TrackGroupArray(new TrackGroup(variants.toArray(new Format[0])));
    setMapping(new MappedTrackInfo[] {new MappedTrackInfo(new int[] {C.TRACK_TYPE_VIDEO},
        new TrackGroupArray[] {video})}, new int[][][] {{variants.isEmpty() ? new int[0] : new int[] {0}}});
  }

  private synchronized void setMapping(MappedTrackInfo[] infos, int[][][] indexes) {
    mappedTrackInfos = infos;
    manifestGroupIndexes = indexes;
    // Selections start empty after preparation, so a request built without any added selection has
    // no stream keys; ExoPlayer's helper instead runs a default track selection for each period
    // when prepared.
    selections = new ArrayList<>();
    for (int i = 0; i < infos.length; i++) {
      selections.add(new ArrayList<>());
    }
  }

  public synchronized int getPeriodCount() {
    return mappedTrackInfos.length;
  }

  public synchronized MappedTrackInfo getMappedTrackInfo(int periodIndex) {
    return mappedTrackInfos[periodIndex];
  }

  public synchronized void clearTrackSelections(int periodIndex) {
    selections.get(periodIndex).clear();
  }

  public synchronized void addTrackSelectionForSingleRenderer(int periodIndex, int rendererIndex,
      DefaultTrackSelector.Parameters trackSelectorParameters,
      List<DefaultTrackSelector.SelectionOverride> overrides) {
    TrackGroupArray groups = mappedTrackInfos[periodIndex].getTrackGroups(rendererIndex);
    List<StreamKey> keys = selections.get(periodIndex);
    // Only the renderer-disabled flag of the parameters is honoured, and each override track
    // becomes a stream key as is; ExoPlayer's helper runs the track selector with these parameters
    // and overrides, which also selects tracks when overrides is empty.
    if (trackSelectorParameters.getRendererDisabled(rendererIndex)) {
      return;
    }
    for (DefaultTrackSelector.SelectionOverride override : overrides) {
      if (override == null || override.groupIndex >= groups.length) {
        continue;
      }
      int manifestGroup = manifestGroupIndexes[periodIndex][rendererIndex][override.groupIndex];
      for (int track : override.tracks) {
        if (track >= 0 && track < groups.get(override.groupIndex).length) {
          keys.add(new StreamKey(periodIndex, manifestGroup, track));
        }
      }
    }
  }

  public DownloadRequest getDownloadRequest(@Nullable byte[] data) {
    return getDownloadRequest(uri.toString(), data);
  }

  public synchronized DownloadRequest getDownloadRequest(String id, @Nullable byte[] data) {
    List<StreamKey> streamKeys = new ArrayList<>();
    for (List<StreamKey> periodKeys : selections) {
      streamKeys.addAll(periodKeys);
    }
    return new DownloadRequest(id, downloadType, uri, streamKeys, null, data);
  }

  public void release() {
    released = true;
    callbackHandler.removeCallbacksAndMessages(null);
  }

  private String readText(DataSource dataSource) throws IOException {
    StringBuilder text = new StringBuilder();
    try {
      dataSource.open(new DataSpec(uri));
      byte[] buffer = new byte[8192];
      int read;
      java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
      while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
        bytes.write(buffer, 0, read);
      }
      text.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    } finally {
      dataSource.close();
    }
    return text.toString();
  }

  private static int[] toArray(List<Integer> values) {
    int[] result = new int[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = values.get(i);
    }
    return result;
  }
}
