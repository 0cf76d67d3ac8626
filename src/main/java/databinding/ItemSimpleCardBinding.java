/*
 * Holds the card, icons, header container and text views of one inflated layout as @NonNull
 * fields. The public constructor has mapBindings fill a nine-slot array from the id table. The
 * private constructor copies slots 1 to 8 in order, tags the root and marks it dirty.
 * executeBindings then snapshots and clears the flag without touching any view, because the class
 * declares no variables.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSimpleCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot; the largest slot, 8, sets the array size of 9 passed to
   * mapBindings.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card_view, 1);
    VIEWS_WITH_IDS.put(R.id.continue_icon, 2);
    VIEWS_WITH_IDS.put(R.id.continue_label, 3);
    VIEWS_WITH_IDS.put(R.id.default_icon, 4);
    VIEWS_WITH_IDS.put(R.id.group_header_view, 5);
    VIEWS_WITH_IDS.put(R.id.group_title_text, 6);
    VIEWS_WITH_IDS.put(R.id.subtitle_text, 7);
    VIEWS_WITH_IDS.put(R.id.title_text, 8);
  }

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView continueIcon;

  @NonNull
  public final TextView continueLabel;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final LinearLayout groupHeaderView;

  @NonNull
  public final TextView groupTitleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public ItemSimpleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSimpleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardView = (CardView) bindings[1];
    this.continueIcon = (ImageView) bindings[2];
    this.continueLabel = (TextView) bindings[3];
    this.defaultIcon = (ImageView) bindings[4];
    this.groupHeaderView = (LinearLayout) bindings[5];
    this.groupTitleText = (TextView) bindings[6];
    this.subtitleText = (TextView) bindings[7];
    this.titleText = (TextView) bindings[8];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing the flag inside one synchronized block means an invalidateAll that lands
    // after it stays set for the next pass.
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

  /**
   * With zero local fields there are no observables to report, so every change is declined.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
