/*
 * A landscape variant with nothing of its own: it builds and binds exactly as
 * VideoNotesFragmentBinding does.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class VideoNotesFragmentLandBinding extends VideoNotesFragmentBinding {
  public VideoNotesFragmentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
