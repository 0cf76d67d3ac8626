/*
 * Abstract binding for a course overview section title that holds one view model variable. The
 * setter is abstract, so a subclass decides how storing mViewModel leads to a rebind; the getter
 * only reads the stored value.
 */
package app.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class CourseOverviewSectionTitleBinding extends ViewDataBinding {
  @Nullable
  protected Object mViewModel;

  protected CourseOverviewSectionTitleBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

}
