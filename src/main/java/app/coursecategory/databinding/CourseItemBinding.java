/*
 * Abstract data binding of a course row that declares no view fields; its protected constructor
 * only forwards the root and field count to ViewDataBinding.
 */
package app.coursecategory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class CourseItemBinding extends ViewDataBinding {
  protected CourseItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

}
