/*
 * Adds only its own type to VideoLessonItemBinding, passing the binding component and root
 * straight to the parent constructor, so any view lookup is the parent's.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.VideoLessonItemBinding;

/**
 * The binding of purchased_course_item_video_lesson_currently_active, as ModuleListAdapter reads
 * it.
 */
public class PurchasedCourseItemVideoLessonCurrentlyActiveBinding extends VideoLessonItemBinding {
  public PurchasedCourseItemVideoLessonCurrentlyActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
