/*
 * Abstract binding that exposes the views of a filterable resource list as final fields: two
 * RecyclerViews, the controls and status text around them, loading and scroll views, and an
 * empty-state layout. The constructor sends the component, root and observed-field count to
 * ViewDataBinding and then stores each view exactly as passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import bindings.LayoutCourseResourceNoDataBinding;

public abstract class CourseResourceCommonBinding extends ViewDataBinding {
  public final ExtendedFloatingActionButton filterBtn;

  public final View loadingView;

  /**
   * The empty state is a nested binding rather than a plain view, so its own views are reached
   * through this object.
   */
  public final LayoutCourseResourceNoDataBinding noData;

  public final NestedScrollView scrollView;

  public final TextView sectionBtn;

  public final RecyclerView sectionRecycler;

  public final LinearLayout subjectFilterLayout;

  public final RecyclerView subjectRecycler;

  public final TextView filterStatusText;

  protected CourseResourceCommonBinding(Object bindingComponent, View root, int localFieldCount,
      ExtendedFloatingActionButton filterBtn,
      View loadingView,
      LayoutCourseResourceNoDataBinding noData,
      NestedScrollView scrollView,
      TextView sectionBtn,
      RecyclerView sectionRecycler,
      LinearLayout subjectFilterLayout,
      RecyclerView subjectRecycler,
      TextView filterStatusText) {
    // The superclass must be built before any field is assigned; every field is final, so a
    // subclass cannot swap a view later.
    super(bindingComponent, root, localFieldCount);
    this.filterBtn = filterBtn;
    this.loadingView = loadingView;
    this.noData = noData;
    this.scrollView = scrollView;
    this.sectionBtn = sectionBtn;
    this.sectionRecycler = sectionRecycler;
    this.subjectFilterLayout = subjectFilterLayout;
    this.subjectRecycler = subjectRecycler;
    this.filterStatusText = filterStatusText;
  }

}
