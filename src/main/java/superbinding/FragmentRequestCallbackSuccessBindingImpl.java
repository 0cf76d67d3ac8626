/*
 * Binds a dialog layout and gives the superclass a close button, a curriculum download button and
 * the dialog's constraint layout. Construction maps the view tree into four slots, tags the root
 * and schedules a first pass. After that, invalidateAll, hasPendingBindings and executeBindings
 * share the one dirtyFlags field under the instance lock.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.superbinding.FragmentRequestCallbackSuccessBinding;

import com.dornerio.tbapp.bralara.R;


public class FragmentRequestCallbackSuccessBindingImpl extends FragmentRequestCallbackSuccessBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.close_button, 1);
    VIEWS_WITH_IDS.put(R.id.download_curriculum_button, 2);
    VIEWS_WITH_IDS.put(R.id.req_call_success_dialog_cl, 3);
  }

  private long dirtyFlags = -1;
  public FragmentRequestCallbackSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0, then close_button at 1, download_curriculum_button at 2 and
    // req_call_success_dialog_cl at 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentRequestCallbackSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // The reset happens inside the lock. An invalidateAll racing on another thread either lands
      // before it and is consumed by this pass, or lands after it and schedules another pass.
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
