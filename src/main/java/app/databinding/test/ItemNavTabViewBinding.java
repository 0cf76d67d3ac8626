/*
 * Holds a tab layout for choosing a view mode, an info icon and text, and a questions RecyclerView
 * as final fields. These are filled from the array that mapBindings builds in one walk of the view
 * tree. The constructor clears the root's plain tag and then attaches this binding to the root.
 * With no variables, each rebind only clears the dirty flag that invalidateAll set.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.google.android.material.tabs.TabLayout;

public class ItemNavTabViewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.view_mode_tab_layout, 1);
    VIEWS_WITH_IDS.put(R.id.info_iv, 2);
    VIEWS_WITH_IDS.put(R.id.info_tv, 3);
    // Slot 4 is read as a RecyclerView; slots 1 to 3 are a TabLayout, an ImageView and a TextView,
    // in that order.
    VIEWS_WITH_IDS.put(R.id.questions_rv, 4);
  }

  public final TabLayout viewModeTabLayout;
  public final ImageView infoIv;
  public final TextView infoTv;
  public final RecyclerView questionsRv;

  private long dirtyFlags = -1;

  public ItemNavTabViewBinding(DataBindingComponent bindingComponent, View root) {
    // Five entries, one more than the highest slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemNavTabViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.viewModeTabLayout = (TabLayout) bindings[1];
    this.infoIv = (ImageView) bindings[2];
    this.infoTv = (TextView) bindings[3];
    this.questionsRv = (RecyclerView) bindings[4];
    // Runs after mapBindings has finished with the tree and before setRootTag stores the binding
    // on the root.
    root.setTag(null);
    setRootTag(root);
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
