/*
 * Declares the five views of an enrolled-course row as public final fields that a subclass fills
 * through the protected constructor.
 */
package app.superbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of item_enrolled_courses; the class its mapper builds extends this one. */
public abstract class ItemEnrolledCoursesBinding extends ViewDataBinding {
  public final ImageView courseLogoIV;
  public final TextView courseTitleTV;
  public final ProgressBar progressBar;
  public final TextView progressTV;
  public final TextView teacherNameTV;

  /**
   * Only stores the references it receives, so a subclass must pass the views in parameter order;
   * localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemEnrolledCoursesBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView courseLogoIV,
      TextView courseTitleTV,
      ProgressBar progressBar,
      TextView progressTV,
      TextView teacherNameTV) {
    super(bindingComponent, root, localFieldCount);
    this.courseLogoIV = courseLogoIV;
    this.courseTitleTV = courseTitleTV;
    this.progressBar = progressBar;
    this.progressTV = progressTV;
    this.teacherNameTV = teacherNameTV;
  }
}
