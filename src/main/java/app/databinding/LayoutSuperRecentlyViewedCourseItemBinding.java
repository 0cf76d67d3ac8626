/*
 * Holds the course image, course name, instructor name, lesson count and lessons list views of one
 * item layout as public final fields that a subclass fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public abstract class LayoutSuperRecentlyViewedCourseItemBinding extends ViewDataBinding {
  public final ImageView courseImageIv;

  public final TextView courseNameTv;

  public final TextView instructorNameTv;

  public final TextView lessonsCountTv;

  public final RecyclerView lessonsRv;

  /**
   * A subclass passes in the views it found under the root. The constructor stores them in the
   * order given and forwards localFieldCount to ViewDataBinding; it does no lookup of its own.
   */
  protected LayoutSuperRecentlyViewedCourseItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView courseImageIv,
      TextView courseNameTv,
      TextView instructorNameTv,
      TextView lessonsCountTv,
      RecyclerView lessonsRv) {
    super(bindingComponent, root, localFieldCount);
    this.courseImageIv = courseImageIv;
    this.courseNameTv = courseNameTv;
    this.instructorNameTv = instructorNameTv;
    this.lessonsCountTv = lessonsCountTv;
    this.lessonsRv = lessonsRv;
  }

}
