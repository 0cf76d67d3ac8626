/*
 * Exposes the two RecyclerViews of item_super_all_courses_landing, a course list and a filter
 * list, as final fields set once through a subclass constructor.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of item_super_all_courses_landing; the mapper builds CourseFilterBindingImpl. */
public abstract class CourseFilterBinding extends ViewDataBinding {
  public final RecyclerView coursesRv;
  public final RecyclerView filterRv;

  protected CourseFilterBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView coursesRv, RecyclerView filterRv) {
    super(bindingComponent, root, localFieldCount);
    this.coursesRv = coursesRv;
    this.filterRv = filterRv;
  }

  /**
   * attachToRoot is passed on as is, and the result is still the binding of the inflated item, not
   * of the parent.
   */
  public static CourseFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_super_all_courses_landing, root, attachToRoot);
  }

  public static CourseFilterBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_super_all_courses_landing, null, false);
  }

  /**
   * Returns the view's existing binding, or creates one for it.
   */
  public static CourseFilterBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
