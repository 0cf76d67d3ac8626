// Stand-in for ExoPlayer 2.11's LoadControl: nothing is loaded, so it declares no member.
package com.google.android.exoplayer2;

public interface LoadControl {}
