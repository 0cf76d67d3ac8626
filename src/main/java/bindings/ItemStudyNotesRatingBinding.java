/*
 * Holds five AppCompatImageView references, named poor, bad, average, good and excellent star, and
 * binds no data to them. mapBindings places each view in the array slot given by VIEWS_WITH_IDS.
 * The private constructor copies slots 1 to 5 into the fields in that same order, then tags the
 * root and marks everything dirty. Any image changes have to be made by callers through these
 * fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemStudyNotesRatingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots run 1 to 5 in the order poor, bad, average, good, excellent; the constructor reads
    // them in the same order, so reordering here without reordering there swaps the fields.
    VIEWS_WITH_IDS.put(R.id.poor_star, 1);
    VIEWS_WITH_IDS.put(R.id.bad_star, 2);
    VIEWS_WITH_IDS.put(R.id.average_star, 3);
    VIEWS_WITH_IDS.put(R.id.good_star, 4);
    VIEWS_WITH_IDS.put(R.id.excellent_star, 5);
  }

  public final AppCompatImageView poorStar;
  public final AppCompatImageView badStar;
  public final AppCompatImageView averageStar;
  public final AppCompatImageView goodStar;
  public final AppCompatImageView excellentStar;

  private long dirtyFlags = -1;

  public ItemStudyNotesRatingBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: five mapped stars plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemStudyNotesRatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.poorStar = (AppCompatImageView) bindings[1];
    this.badStar = (AppCompatImageView) bindings[2];
    this.averageStar = (AppCompatImageView) bindings[3];
    this.goodStar = (AppCompatImageView) bindings[4];
    this.excellentStar = (AppCompatImageView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty only after every star field is set.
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
    // Returns true while any dirty bit is set, which holds from construction until the first
    // executeBindings clears it to 0.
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
