/*
 * Keeps direct references to the five views of one course list item, so callers can reach them
 * without looking views up by id: the row container, its logo, its title and two label text views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class UnenrolledCourseItemBinding extends ViewDataBinding {
  public final LinearLayout courseItem;

  public final ImageView courseLogo;

  public final TextView courseTitle;

  public final TextView demoLabel;

  public final TextView liveLabel;

  /**
   * A subclass must supply the views; they are stored unchanged and cannot be replaced later,
   * since each field is final.
   */
  protected UnenrolledCourseItemBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout courseItem,
      ImageView courseLogo,
      TextView courseTitle,
      TextView demoLabel,
      TextView liveLabel) {
    super(bindingComponent, root, localFieldCount);
    this.courseItem = courseItem;
    this.courseLogo = courseLogo;
    this.courseTitle = courseTitle;
    this.demoLabel = demoLabel;
    this.liveLabel = liveLabel;
  }

}
