/*
 * Abstract binding that holds a course image, its card layout and a view-course text button as
 * final fields. They are assigned once in the constructor, after the component, root and
 * observed-field count reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CourseBaseBinding extends ViewDataBinding {
  public final ImageView courseIv;

  public final ConstraintLayout courseCard;

  public final TextView viewCourseBtn;

  protected CourseBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView courseIv, ConstraintLayout courseCard, TextView viewCourseBtn) {
    super(bindingComponent, root, localFieldCount);
    this.courseIv = courseIv;
    this.courseCard = courseCard;
    this.viewCourseBtn = viewCourseBtn;
  }
}
