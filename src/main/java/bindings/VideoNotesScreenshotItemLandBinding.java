/*
 * A landscape variant that adds nothing: construction and binding are those of
 * VideoNotesScreenshotItemBinding.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class VideoNotesScreenshotItemLandBinding extends VideoNotesScreenshotItemBinding {
  public VideoNotesScreenshotItemLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
