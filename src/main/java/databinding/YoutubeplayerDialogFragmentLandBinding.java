/*
 * Gives the Land layout the same binding as YoutubeplayerDialogFragmentBinding by passing straight
 * to its constructor.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class YoutubeplayerDialogFragmentLandBinding extends YoutubeplayerDialogFragmentBinding {
  public YoutubeplayerDialogFragmentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
