/*
 * Creates an ItemTrendingExamsRvBinding for a layout whose one mapped view is a RecyclerView.
 * mapBindings stores it at slot 1, and the private constructor casts it and hands it to the
 * superclass constructor. It then attaches itself to the root and schedules a pass; each pass only
 * sets dirtyFlags back to 0.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ItemTrendingExamsRvBinding;

import com.dornerio.tbapp.R;

public class ItemTrendingExamsRvBinding2 extends ItemTrendingExamsRvBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The one mapped ID; index 1 is the slot handed to the superclass.
    VIEWS_WITH_IDS.put(R.id.recycler_view, 1);
  }


  private long dirtyFlags = -1;

  public ItemTrendingExamsRvBinding2(DataBindingComponent bindingComponent, View root) {
    // Length 2 holds slot 0 and the RecyclerView at slot 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTrendingExamsRvBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast fails with ClassCastException if the view with ID recycler_view is not a
    // RecyclerView.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    root.setTag(null);
    setRootTag(root);
    // Scheduled after the superclass has received its view, so the first pass runs on a complete
    // object.
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
