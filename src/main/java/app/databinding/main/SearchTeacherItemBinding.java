/*
 * Holds the eight views of a search item for a teacher, one image and seven text views, as final
 * fields filled by a subclass through the protected constructor.
 */
package app.databinding.main;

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

public abstract class SearchTeacherItemBinding extends ViewDataBinding {
  public final ImageView teacherIv;

  public final TextView teacherName;

  public final TextView teacherBio;

  public final TextView pitchCount;

  public final TextView pitchHeading;

  public final TextView pitchCount1;

  public final TextView pitchHeading1;

  public final TextView button;

  /**
   * Seven TextView parameters share one type, so the order of arguments alone decides which view
   * lands in which field; pitchCount1 and pitchHeading1 follow pitchCount and pitchHeading in that
   * order.
   */
  protected SearchTeacherItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView teacherIv,
      TextView teacherName,
      TextView teacherBio,
      TextView pitchCount,
      TextView pitchHeading,
      TextView pitchCount1,
      TextView pitchHeading1,
      TextView button) {
    super(bindingComponent, root, localFieldCount);
    this.teacherIv = teacherIv;
    this.teacherName = teacherName;
    this.teacherBio = teacherBio;
    this.pitchCount = pitchCount;
    this.pitchHeading = pitchHeading;
    this.pitchCount1 = pitchCount1;
    this.pitchHeading1 = pitchHeading1;
    this.button = button;
  }

}
