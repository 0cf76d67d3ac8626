// Stand-in for ExoPlayer 2.11's Scheduler: restarts a download service later. The stand-in
// service only cancels what was scheduled once its downloads are done.
package com.google.android.exoplayer2.scheduler;

public interface Scheduler {

  boolean cancel();
}
