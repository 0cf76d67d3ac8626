/*
 * Gives a practice drawer fragment direct access to a close image, a filter button with its text,
 * and two RecyclerViews for filters and questions, all found once by id at construction. There are
 * no variables or observed fields, so a rebind only resets the dirty flag; what the RecyclerViews
 * show comes from the adapters set on them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class PracticeRevampDrawerFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slot numbers follow the values put here; with slot 0 for the root, the five ids take slots 1
   * to 5 and mapBindings is asked for 6.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.close_filter_button, 1);
    VIEWS_WITH_IDS.put(R.id.filter_button, 2);
    VIEWS_WITH_IDS.put(R.id.filter_button_text, 3);
    VIEWS_WITH_IDS.put(R.id.filter_recycler_view, 4);
    VIEWS_WITH_IDS.put(R.id.questions_recycler_view, 5);
  }

  @NonNull
  public final ImageView closeFilterButton;

  @NonNull
  public final LinearLayout filterButton;

  @NonNull
  public final TextView filterButtonText;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final RecyclerView questionsRecyclerView;

  private long dirtyFlags = -1;

  public PracticeRevampDrawerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private PracticeRevampDrawerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed local fields, which is why onFieldChange returns false without missing any
    // update.
    super(bindingComponent, root, 0);
    this.closeFilterButton = (ImageView) bindings[1];
    this.filterButton = (LinearLayout) bindings[2];
    this.filterButtonText = (TextView) bindings[3];
    this.filterRecyclerView = (RecyclerView) bindings[4];
    this.questionsRecyclerView = (RecyclerView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 1 and requests a rebind, so one executeBindings pass is scheduled right
    // after construction.
    invalidateAll();
  }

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
