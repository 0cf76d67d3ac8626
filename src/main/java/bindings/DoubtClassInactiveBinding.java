/*
 * Binds a layout with no mapped children and wraps it with static inflate and bind helpers.
 * inflate always builds a fresh view and binding. bind returns the binding that setRootTag left on
 * the view, or constructs a new one when the view has none. No variables exist, so executeBindings
 * only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DoubtClassInactiveBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long dirtyFlags = -1;

  public DoubtClassInactiveBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private DoubtClassInactiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  public static DoubtClassInactiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates detached so that root only supplies layout parameters; the view is added to root
    // afterwards when attachToRoot is true.
    View view = inflater.inflate(R.layout.doubt_class_inactive, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new DoubtClassInactiveBinding(null, view);
  }

  public static DoubtClassInactiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DoubtClassInactiveBinding bind(View view) {
    DoubtClassInactiveBinding binding = DataBindingUtil.getBinding(view);
    // A view that was already bound returns its existing binding, so it is not mapped a second
    // time.
    return binding != null ? binding : new DoubtClassInactiveBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
