/*
 * Holds the designation, faculty image, faculty name, lessons list and selections views of one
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

public abstract class LayoutSuperRecentlyViewedFacultyItemBinding extends ViewDataBinding {
  public final TextView designationTv;

  public final ImageView facultyImageIv;

  public final TextView facultyNameTv;

  public final RecyclerView lessonsRv;

  public final TextView selectionsTv;

  /**
   * The five views arrive already found by a subclass, and this constructor stores them in the
   * order given. The argument order must match the parameters, because two TextViews placed in the
   * wrong positions would compile and silently swap fields.
   */
  protected LayoutSuperRecentlyViewedFacultyItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView designationTv,
      ImageView facultyImageIv,
      TextView facultyNameTv,
      RecyclerView lessonsRv,
      TextView selectionsTv) {
    super(bindingComponent, root, localFieldCount);
    this.designationTv = designationTv;
    this.facultyImageIv = facultyImageIv;
    this.facultyNameTv = facultyNameTv;
    this.lessonsRv = lessonsRv;
    this.selectionsTv = selectionsTv;
  }

}
