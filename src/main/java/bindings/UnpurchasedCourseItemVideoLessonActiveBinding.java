/*
 * Adds nothing to IncludeContentBinding: the constructor passes both arguments up unchanged, so
 * every field and behaviour comes from that class.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.IncludeContentBinding;

public class UnpurchasedCourseItemVideoLessonActiveBinding extends IncludeContentBinding {
  public UnpurchasedCourseItemVideoLessonActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
