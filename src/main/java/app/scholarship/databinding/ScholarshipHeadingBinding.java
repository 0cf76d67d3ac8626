/*
 * Binds the scholarship_test_heading layout, which has no variables and no id-bearing views.
 * mapBindings fills a single slot with the root, and no view fields are kept. executeBindings only
 * clears the dirty flag, so rebinding changes nothing.
 */
package app.scholarship.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ScholarshipHeadingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * No child views are mapped, so only the root is looked up.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  /**
   * -1 leaves the binding pending until executeBindings first runs.
   */
  private long dirtyFlags = -1;

  public ScholarshipHeadingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private ScholarshipHeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root tag lets bind reuse this binding for the same view.
    setRootTag(root);
    invalidateAll();
  }

  public static ScholarshipHeadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The view is added to root by hand after inflating, and only when attachToRoot is set.
    View view = inflater.inflate(R.layout.scholarship_test_heading, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ScholarshipHeadingBinding(null, view);
  }

  public static ScholarshipHeadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScholarshipHeadingBinding bind(View view) {
    ScholarshipHeadingBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ScholarshipHeadingBinding(null, view);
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
    // Nothing observable is bound, so field changes are ignored.
    return false;
  }
}
