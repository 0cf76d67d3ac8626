package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.ItemAllCoursesBinding;

/** The binding of item_all_courses, as SuperCourseViewHolder reads it. */
public class ItemAllCoursesBindingImpl extends ItemAllCoursesBinding {
  public ItemAllCoursesBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
