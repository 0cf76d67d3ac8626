/*
 * Holds typed references to the two text views of the about_to_expire layout, found once by id
 * when the binding is built. The layout declares no variables, so binding work only clears a dirty
 * flag. A view that already carries a binding gets that same binding back from bind.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class AboutToExpireBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each id maps to a slot in the array mapBindings fills; the array has 3 slots, and the
    // constructor reads slots 1 and 2.
    VIEWS_WITH_IDS.put(R.id.expiry_time_tv, 1);
    VIEWS_WITH_IDS.put(R.id.renew_title_tv, 2);
  }

  public final TextView expiryTimeTv;
  public final TextView renewTitleTv;

  /**
   * Starts with all bits set, becomes 1 through the constructor's invalidateAll, and is cleared to
   * 0 by executeBindings, after which hasPendingBindings reports false.
   */
  private long dirtyFlags = -1;

  public AboutToExpireBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private AboutToExpireBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.expiryTimeTv = (TextView) bindings[1];
    this.renewTitleTv = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public static AboutToExpireBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflating without attaching keeps the binding on the layout's own root rather than on the
    // parent an attached inflate would return.
    View view = inflater.inflate(R.layout.about_to_expire, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new AboutToExpireBinding(null, view);
  }

  public static AboutToExpireBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutToExpireBinding bind(View view) {
    AboutToExpireBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new AboutToExpireBinding(null, view);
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
