// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served): inflates a
// data-binding layout and hands its views to the binding class that the module mappers pair with
// the layout id.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's class, this has no findBinding and no setDefaultComponent. A binding is
 * therefore found only on the exact view that holds it, through getBinding, not by searching that
 * view's parents, and no default component can be set.
 */
public class DataBindingUtil {
  // The calls without a component pass null: the app sets no default DataBindingComponent.
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, null);
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
    boolean useChildren = parent != null && attachToParent;
    int startChildren = useChildren ? parent.getChildCount() : 0;
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return bind(bindingComponent, view, layoutId);
  }

  /** The binding of an inflated data-binding layout: the one it already has, or a new one. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    T binding = getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("View is not a binding layout");
    }
    String tag = (String) tagObj;
    int layoutId = sMapper.getLayoutId(tag);
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
    }
    return (T) sMapper.getDataBinder(null, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
  }

  /** The binding kept on a layout's root view, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(View view) {
    return (T) ViewDataBinding.getBinding(view);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    return setContentView(activity, layoutId, null);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
      DataBindingComponent bindingComponent) {
    activity.setContentView(layoutId);
    View decorView = activity.getWindow().getDecorView();
    ViewGroup contentView = decorView.findViewById(android.R.id.content);
    return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
  }

  private static <T extends ViewDataBinding> T bindToAddedViews(
      DataBindingComponent component, ViewGroup parent, int startChildren, int layoutId) {
    int childrenAdded = parent.getChildCount() - startChildren;
    if (childrenAdded == 1) {
      View childView = parent.getChildAt(startChildren);
      return bind(component, childView, layoutId);
    }
    View[] children = new View[childrenAdded];
    for (int i = 0; i < childrenAdded; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return bind(component, children, layoutId);
  }
}
