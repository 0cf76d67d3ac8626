// Stand-in for ExoPlayer 2.11's DownloadRequest: what to download (id, stream type, uri, tracks)
// and the app's own data for it.
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadRequest implements Parcelable {

  public static final String TYPE_PROGRESSIVE = "progressive";
  public static final String TYPE_DASH = "dash";
  public static final String TYPE_HLS = "hls";
  public static final String TYPE_SS = "ss";

  public final String id;
  public final String type;
  public final Uri uri;
  public final List<StreamKey> streamKeys;
  @Nullable public final String customCacheKey;
  public final byte[] data;

  public DownloadRequest(String id, String type, Uri uri, List<StreamKey> streamKeys,
      @Nullable String customCacheKey, @Nullable byte[] data) {
    this.id = id;
    this.type = type;
    this.uri = uri;
    // Stream keys keep the order they are given in, while ExoPlayer sorts them; this stub also
    // skips ExoPlayer's check that DASH, HLS and SS requests have no custom cache key.
    this.streamKeys = Collections.unmodifiableList(new ArrayList<>(streamKeys));
    this.customCacheKey = customCacheKey;
    this.data = data != null ? data : new byte[0];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(type);
    dest.writeString(uri.toString());
    dest.writeString(TextUtils.join(",", streamKeys));
    dest.writeString(customCacheKey);
    dest.writeByteArray(data);
  }

  public static final Parcelable.Creator<DownloadRequest> CREATOR =
      new Parcelable.Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel in) {
          String id = in.readString();
          String type = in.readString();
          Uri uri = Uri.parse(in.readString());
          List<StreamKey> streamKeys = new ArrayList<>();
          String keys = in.readString();
          if (!TextUtils.isEmpty(keys)) {
            for (String key : keys.split(",")) {
              streamKeys.add(StreamKey.parse(key));
            }
          }
          return new DownloadRequest(id, type, uri, streamKeys, in.readString(), in.createByteArray());
        }

        @Override
        public DownloadRequest[] newArray(int size) {
          return new DownloadRequest[size];
        }
      };
}
