/*
 * Binding for the exam_screen_activity layout that maps only its root and binds no data. Its
 * inflate and bind helpers go through DataBindingUtil, which chooses the binding class for the
 * layout and returns it as this type. A rebind pass only clears the dirty flag.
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

public class ExamScreenActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long dirtyFlags = -1;

  public ExamScreenActivityBinding(DataBindingComponent bindingComponent, View root) {
    // Only the root is mapped, so one slot is requested.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private ExamScreenActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  public static ExamScreenActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, DataBindingUtil adds the inflated view to root and the binding
    // still wraps the layout's own root view.
    return DataBindingUtil.inflate(inflater, R.layout.exam_screen_activity, root, attachToRoot);
  }

  public static ExamScreenActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent.
    return DataBindingUtil.inflate(inflater, R.layout.exam_screen_activity, null, false);
  }

  public static ExamScreenActivityBinding bind(View view) {
    // Resolves the binding for a view already inflated from this layout, returned as this type.
    return DataBindingUtil.bind(view);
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
      // Set under the lock so hasPendingBindings sees a whole value; requestRebind then schedules
      // the pass.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
