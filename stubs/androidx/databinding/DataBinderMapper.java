// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served): maps a
// layout id and its inflated root to the binding class generated for it. Each module of the app
// has a DataBinderMapperImpl that extends this class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

  /** The binding of a layout with one root view, or null when the layout is not this module's. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId);

  /**
   * The binding of a layout whose roots were added to a parent as several views (a merge layout).
   * A mapper that names this getDataBinders is asked through it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return getDataBinders(bindingComponent, views, layoutId);
  }

  /** Older name of {@link #getDataBinder(DataBindingComponent, View[], int)}; no merge layouts. */
  public ViewDataBinding getDataBinders(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /** The R.layout id of a root tag such as "layout/name_0", or 0 when the tag is not this module's. */
  public abstract int getLayoutId(String tag);

  /** The mappers of the modules this module depends on. */
  public List<DataBinderMapper> collectDependencies() {
    return collectMappers();
  }

  /** Older name of {@link #collectDependencies()}: no dependencies. */
  public List<DataBinderMapper> collectMappers() {
    return Collections.emptyList();
  }
}
