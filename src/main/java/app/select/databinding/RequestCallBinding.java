/*
 * A data binding for the request_call layout exposing its title TextView and no bound variables.
 * Construction maps the root's views by id, takes slot 1 as the title, tags the root and calls
 * invalidateAll. From then on its only state is the dirty flag, set by invalidateAll and cleared
 * by executeBindings, which writes nothing to the views.
 */
package app.select.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class RequestCallBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title, 1);
  }

  public final TextView title;

  private long dirtyFlags = -1;

  public RequestCallBinding(DataBindingComponent bindingComponent, View root) {
    // The 2 sizes the array mapBindings fills, so index 1 for the title in VIEWS_WITH_IDS fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private RequestCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static RequestCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.request_call, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new RequestCallBinding(null, view);
  }

  public static RequestCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RequestCallBinding bind(View view) {
    RequestCallBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new RequestCallBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    // Takes the same lock as invalidateAll and hasPendingBindings, so the long flag is never read
    // or written by two threads at once.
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
    // No observable fields are bound, so no change triggers a rebind.
    return false;
  }
}
