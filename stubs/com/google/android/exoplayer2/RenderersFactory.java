// Stand-in for ExoPlayer 2.11's RenderersFactory: nothing is rendered, so it declares no member.
package com.google.android.exoplayer2;

public interface RenderersFactory {}
