package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.SyriLinCoursesBinding;

/** The binding of layout_super_landing_courses, as CoursesSectionViewHolder reads it. */
public class DownloadActionListener extends SyriLinCoursesBinding {
  public DownloadActionListener(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
