/*
 * Holds the six views of a simple card with a progress bar: a group title and its divider, then a
 * card with a title, a subtitle and a progress bar. They are found by id once and kept in public
 * final fields. No data binding variables are bound, so the dirty flag is the only state the class
 * keeps.
 */
package studybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSimpleCardWithProgressBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 6 follow slot 0, the root, and must line up with the casts in the constructor; for
   * example card_view at slot 3 is read as a CardView.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.group_title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.group_title_divider, 2);
    VIEWS_WITH_IDS.put(R.id.card_view, 3);
    VIEWS_WITH_IDS.put(R.id.title_tv, 4);
    VIEWS_WITH_IDS.put(R.id.sub_title_tv, 5);
    VIEWS_WITH_IDS.put(R.id.progress_pb, 6);
  }

  public final TextView groupTitleTv;
  public final View groupTitleDivider;
  public final CardView cardView;
  public final TextView titleTv;
  public final TextView subTitleTv;
  public final ProgressBar progressPb;

  private long dirtyFlags = -1;

  public ItemSimpleCardWithProgressBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus the six mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSimpleCardWithProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.groupTitleTv = (TextView) bindings[1];
    this.groupTitleDivider = (View) bindings[2];
    this.cardView = (CardView) bindings[3];
    this.titleTv = (TextView) bindings[4];
    this.subTitleTv = (TextView) bindings[5];
    this.progressPb = (ProgressBar) bindings[6];
    root.setTag(null);
    setRootTag(root);
    // Marks the new binding dirty and asks for a rebind, so its first pass runs.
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
