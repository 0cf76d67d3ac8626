// Stand-in for ExoPlayer 2.11's DefaultLoadControl (nothing is buffered by the stand-in player).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {}
