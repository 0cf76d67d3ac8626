/*
 * Builds the attempted-questions and accuracy comparison section by collecting twelve views and
 * passing them to its parent binding class, which holds them. It adds only the per-instance steps:
 * mapping the views, tagging the root with this binding and keeping a dirty flag. A scheduled pass
 * copies and clears that flag without writing anything to the views.
 */
package bindings;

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

import com.dornerio.tbapp.R;

/**
 * The parent class receives the views through its constructor, so view fields are declared there,
 * not in this subclass.
 */
public class ItemSelectDashboardAttemptedAndAccuracyBinding extends com.dornerio.tbapp.databinding.AttemptedAccuracyBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots 1 to 12 in id order: accuracy views first, then the batch and personal counts, then the
   * question-attempted info views and the comparison text.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.accuracy_comparison_tv, 1);
    VIEWS_WITH_IDS.put(R.id.accuracy_info_iv, 2);
    VIEWS_WITH_IDS.put(R.id.accuracy_info_layout, 3);
    VIEWS_WITH_IDS.put(R.id.accuracy_info_tv, 4);
    VIEWS_WITH_IDS.put(R.id.batch_accuracy_tv, 5);
    VIEWS_WITH_IDS.put(R.id.batch_question_attempted_tv, 6);
    VIEWS_WITH_IDS.put(R.id.my_accuracy_tv, 7);
    VIEWS_WITH_IDS.put(R.id.my_question_attempted_tv, 8);
    VIEWS_WITH_IDS.put(R.id.question_attempted_info_arrow, 9);
    VIEWS_WITH_IDS.put(R.id.question_attempted_info_iv, 10);
    VIEWS_WITH_IDS.put(R.id.question_attempted_info_tv, 11);
    VIEWS_WITH_IDS.put(R.id.question_comparison_tv, 12);
  }

  /**
   * This flag belongs to this subclass; hasPendingBindings and invalidateAll below use it rather
   * than any state in the parent.
   */
  private long dirtyFlags = -1;

  public ItemSelectDashboardAttemptedAndAccuracyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Length 13 covers slot 0 plus the twelve mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSelectDashboardAttemptedAndAccuracyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the slots to the parent in index order 1 to 12; each cast must match the view type at
    // that id, or ClassCastException is thrown while the binding is being built. For example, slot
    // 2 (accuracy_info_iv) must be an ImageView and slot 3 (accuracy_info_layout) a LinearLayout.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        );
    // Clearing the tag here comes after the parent constructor has run, so it acts on a root that
    // is already mapped.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // The copied value is not read afterwards; only the clearing has an effect.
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
      // Bit 0 is the only flag this binding uses.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // The super call registered zero observed fields, so no change can trigger a rebind.
    return false;
  }

}
