/*
 * A landscape variant that adds nothing: it builds and binds as VideoSelectCourseFragmentBinding
 * does.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class VideoSelectCourseFragmentLandBinding extends VideoSelectCourseFragmentBinding {
  public VideoSelectCourseFragmentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
