/*
 * Holds the practice course image and name views of one item layout as public fields that a
 * subclass fills.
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

import com.dornerio.tbapp.R;

public abstract class PracticeItemBinding extends ViewDataBinding {
  public final ImageView practiceCourseIv;

  public final TextView practiceCourseTv;

  /**
   * Stores the image view and then the text view as passed, and forwards localFieldCount to
   * ViewDataBinding.
   */
  protected PracticeItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView practiceCourseIv,
      TextView practiceCourseTv) {
    super(bindingComponent, root, localFieldCount);
    this.practiceCourseIv = practiceCourseIv;
    this.practiceCourseTv = practiceCourseTv;
  }

}
