// Stand-in for ExoPlayer 2.11's HlsMediaSource (an HLS stream at a uri).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;

public final class HlsMediaSource extends BaseMediaSource {

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;
    private boolean allowChunklessPreparation;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
      this.allowChunklessPreparation = allowChunklessPreparation;
      return this;
    }

    public HlsMediaSource createMediaSource(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory, allowChunklessPreparation);
    }
  }

  private final boolean allowChunklessPreparation;

  private HlsMediaSource(
      Uri uri, DataSource.Factory dataSourceFactory, boolean allowChunklessPreparation) {
    super(uri, dataSourceFactory);
    this.allowChunklessPreparation = allowChunklessPreparation;
  }

  public boolean getAllowChunklessPreparation() {
    return allowChunklessPreparation;
  }

  /** Sums the segment durations of the (first variant's) media playlist; live without #EXT-X-ENDLIST. */
  @Override
  public Info loadInfo() throws IOException {
    // Unlike the library, which loads playlists asynchronously on a loader thread and adapts
    // between variants, this reads them synchronously on the calling thread, follows only the
    // first listed variant and returns its summed durations in microseconds.
    Uri playlistUri = getUri();
    String playlist = readText(playlistUri);
    if (playlist.contains("#EXT-X-STREAM-INF")) {
      String[] lines = playlist.split("\n");
      for (int i = 0; i < lines.length - 1; i++) {
        if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
          String variant = lines[i + 1].trim();
          playlistUri = Uri.parse(java.net.URI.create(playlistUri.toString()).resolve(variant).toString());
          playlist = readText(playlistUri);
          break;
        }
      }
    }
    double seconds = 0;
    for (String line : playlist.split("\n")) {
      if (line.startsWith("#EXTINF:")) {
        String value = line.substring("#EXTINF:".length());
        int comma = value.indexOf(',');
        seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
      }
    }
    boolean live = !playlist.contains("#EXT-X-ENDLIST");
    return new Info(live ? C.TIME_UNSET : Math.round(seconds * 1_000_000), live);
  }
}
