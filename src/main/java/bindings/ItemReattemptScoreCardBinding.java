/*
 * Keeps references to four text views of a score-card item so callers can write the correct,
 * wrong, skipped and total counts into them directly. The constructor has the data-binding runtime
 * collect the listed views into an array, casts each slot into a field, marks the root view with
 * this binding and schedules a first pass. No values are bound here, so a pass only clears the
 * dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import android.widget.TextView;

public class ItemReattemptScoreCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; the slots used are 1 to 4,
   * and slot 0 is never read here.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.correct_count, 1);
    VIEWS_WITH_IDS.put(R.id.wrong_count, 2);
    VIEWS_WITH_IDS.put(R.id.skipped_count, 3);
    VIEWS_WITH_IDS.put(R.id.total_count, 4);
  }


  public final TextView correctCount;
  public final TextView wrongCount;
  public final TextView skippedCount;
  public final TextView totalCount;

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 1, and
   * executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;

  public ItemReattemptScoreCardBinding(DataBindingComponent bindingComponent, View root) {
    // The array length 5 must be at least one more than the largest slot index (4), or total_count
    // would have nowhere to land.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemReattemptScoreCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.correctCount = (TextView) bindings[1];
    this.wrongCount = (TextView) bindings[2];
    this.skippedCount = (TextView) bindings[3];
    this.totalCount = (TextView) bindings[4];
    // Clears the root's old tag so that setRootTag can record this binding on the root view, where
    // it can later be looked up from the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views, so clearing the flag is the whole pass; afterwards
      // hasPendingBindings returns false.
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
      // Assigns rather than ORs, because bit 0 is the only bit in use; requestRebind schedules
      // executeBindings instead of running it immediately.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // The super call registered zero observed fields, so no field change can ever call for a
    // rebind.
    return false;
  }
}
