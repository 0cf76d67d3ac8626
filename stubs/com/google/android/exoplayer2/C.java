// Stand-in for ExoPlayer 2.11's C (constants): the values the project's code compares with.
package com.google.android.exoplayer2;

import java.util.UUID;

public final class C {
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int INDEX_UNSET = -1;
  public static final long LENGTH_UNSET = -1;
  public static final int TYPE_DASH = 0;
  public static final int TYPE_SS = 1;
  public static final int TYPE_HLS = 2;
  public static final int TYPE_OTHER = 3;
  public static final float PERCENTAGE_UNSET = -1;
  public static final int TRACK_TYPE_UNKNOWN = -1;
  public static final int TRACK_TYPE_DEFAULT = 0;
  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;
  public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
  public static final UUID CLEARKEY_UUID = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);
  public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);

  private C() {}
}
