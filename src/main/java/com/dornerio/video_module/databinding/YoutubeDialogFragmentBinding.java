package com.dornerio.video_module.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

/**
 * The views of youtubeplayer_dialog_fragment that its users reach. The mapper builds YoutubeplayerDialogFragmentBinding, which extends
 * this.
 */
public abstract class YoutubeDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  protected YoutubeDialogFragmentBinding(Object bindingComponent, View root, int localFieldCount, YouTubePlayerView youTubePlayerView) {
    super(bindingComponent, root, localFieldCount);
    this.youTubePlayerView = youTubePlayerView;
  }
}
