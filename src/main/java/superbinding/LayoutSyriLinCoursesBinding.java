package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.SyriLinCoursesBinding;

/** The binding of layout_super_landing_courses, as CoursesSectionViewHolder reads it. */
public class LayoutSyriLinCoursesBinding extends SyriLinCoursesBinding {
  public LayoutSyriLinCoursesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
