/*
 * Concrete binding for the no-network empty state. Construction runs mapBindings over the root to
 * collect the views listed in VIEWS_WITH_IDS and hands them to the base class. It then tags the
 * root with this binding and schedules a first rebind. Only one dirty bit exists because the
 * layout binds no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class EmptyStateNoNetworkBinding2 extends EmptyStateNoNetworkBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.retry, 1);
    VIEWS_WITH_IDS.put(R.id.illustration, 2);
    VIEWS_WITH_IDS.put(R.id.state_animation, 3);
    VIEWS_WITH_IDS.put(R.id.container, 4);
    VIEWS_WITH_IDS.put(R.id.message_view, 5);
  }

  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
   * executeBindings; invalidateAll then narrows it to 0x1.
   */
  private long dirtyFlags = -1;
  public EmptyStateNoNetworkBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private EmptyStateNoNetworkBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (View) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Takes and clears the flags under the lock, so a concurrent invalidateAll is either seen now or
   * left for the next pass; nothing is applied to the views.
   */
  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
