/*
 * Declares the course name and video count views, plus a click listener and a course ID variable
 * that a concrete subclass must implement through the abstract accessors.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.downloads.CourseClickListener;

/**
 * The views and variables of download_course_item that CourseViewHolder reaches. The mapper
 * builds bindings.DownloadCourseItemBinding2, which extends this.
 */
public abstract class DownloadCourseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView videoCount;

  /**
   * The views are passed in rather than looked up, so the caller decides which view fills each
   * field.
   */
  protected DownloadCourseItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView courseName, TextView videoCount) {
    super(bindingComponent, root, localFieldCount);
    this.courseName = courseName;
    this.videoCount = videoCount;
  }

  /**
   * Both setters accept null, as their annotations state.
   */
  public abstract void setClickListener(@Nullable CourseClickListener clickListener);

  @Nullable
  public abstract CourseClickListener getClickListener();

  public abstract void setCourseId(@Nullable String courseId);

  @Nullable
  public abstract String getCourseId();
}
