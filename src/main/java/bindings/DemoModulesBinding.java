/*
 * Binds a modules layout that holds one RecyclerView and adds its own factory methods. inflate
 * builds the view tree and wraps it, while bind reuses a binding already attached to a view before
 * creating a new one. The constructor passes the RecyclerView to the parent binding and also keeps
 * it in its own field. It then tags the root, so that later bind calls find this instance.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class DemoModulesBinding extends app.databinding.DemoModulesBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.recycler_view, 1);
  }

  public final RecyclerView recyclerView;

  private long dirtyFlags = -1;

  public DemoModulesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private DemoModulesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static DemoModulesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with attach set to false so that root only supplies layout parameters; when
    // attachToRoot is true, the view is added by hand.
    View view = inflater.inflate(R.layout.demo_modules, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new DemoModulesBinding(null, view);
  }

  public static DemoModulesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DemoModulesBinding bind(View view) {
    // getBinding returns the binding that setRootTag stored on this view, so repeated bind calls
    // on one view return the same instance instead of mapping the view again.
    DemoModulesBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new DemoModulesBinding(null, view);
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
