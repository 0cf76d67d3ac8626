/*
 * Exposes a subject list together with a "view all" row (container, icon and text) for a
 * saved-questions section. The views are collected into final fields when the binding is built,
 * the root is tagged, and the scheduled pass only clears the dirty flag. Filling the list and
 * handling clicks on the row are left to whoever holds the binding.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class ItemSavedQuestionsSubjectsRvBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // subjects_rv takes slot 1 and the three view-all views take slots 2 to 4, for an array length
    // of 5.
    VIEWS_WITH_IDS.put(R.id.subjects_rv, 1);
    VIEWS_WITH_IDS.put(R.id.view_all_ll, 2);
    VIEWS_WITH_IDS.put(R.id.view_all_iv, 3);
    VIEWS_WITH_IDS.put(R.id.view_all_tv, 4);
  }

  /**
   * A RecyclerView, so its adapter and layout manager have to be set by the code that holds the
   * binding.
   */
  public final RecyclerView subjectsRv;
  /**
   * The container of the view-all icon and text; both of them are exposed separately as well.
   */
  public final LinearLayout viewAllLl;
  public final ImageView viewAllIv;
  public final TextView viewAllTv;

  private long dirtyFlags = -1;

  public ItemSavedQuestionsSubjectsRvBinding(DataBindingComponent bindingComponent, View root) {
    // The length, 5, must stay one more than the highest slot; adding an id means raising it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSavedQuestionsSubjectsRvBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The order of these casts must match the slots in VIEWS_WITH_IDS, or a view would be cast to
    // the wrong type and the constructor would throw.
    this.subjectsRv = (RecyclerView) bindings[1];
    this.viewAllLl = (LinearLayout) bindings[2];
    this.viewAllIv = (ImageView) bindings[3];
    this.viewAllTv = (TextView) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No values flow from the binding into these views, so the pass only resets the flag.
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
      // Replaces the flags with 1 rather than ORing, since bit 0 is the only bit in use.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Zero observed fields were registered, so there is nothing to track.
    return false;
  }
}
