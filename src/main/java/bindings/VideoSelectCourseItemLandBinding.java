/*
 * A landscape variant that adds nothing: it builds and binds as VideoSelectCourseItemBinding does.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class VideoSelectCourseItemLandBinding extends VideoSelectCourseItemBinding {
  public VideoSelectCourseItemLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
