/*
 * Gives direct, typed access to six views of an inflated layout: a CardView, an ImageView and four
 * TextViews, each found once by id. The static map pairs each id with a slot. mapBindings fills a
 * seven-slot array from the view tree, and the private constructor casts slots 1 to 6 into the
 * public fields. No data is bound, so the pending flag only tracks whether executeBindings has
 * run.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemOurPreviousSuccessfulBatchesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers run from 1 to 6 and must match the casts in the private constructor. Adding a
    // view means adding a new slot here, raising the count passed to mapBindings and adding a
    // matching cast.
    VIEWS_WITH_IDS.put(R.id.card_view, 1);
    VIEWS_WITH_IDS.put(R.id.course_logo_iv, 2);
    VIEWS_WITH_IDS.put(R.id.course_name_tv, 3);
    VIEWS_WITH_IDS.put(R.id.course_info_tv, 4);
    VIEWS_WITH_IDS.put(R.id.status_tv, 5);
    VIEWS_WITH_IDS.put(R.id.closed_on_tv, 6);
  }

  public final CardView cardView;
  public final ImageView courseLogoIv;
  public final TextView courseNameTv;
  public final TextView courseInfoTv;
  public final TextView statusTv;
  public final TextView closedOnTv;

  private long dirtyFlags = -1;

  public ItemOurPreviousSuccessfulBatchesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemOurPreviousSuccessfulBatchesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view whose type differs from its cast throws ClassCastException here. An id missing from
    // the layout leaves its slot, and so the field, null.
    this.cardView = (CardView) bindings[1];
    this.courseLogoIv = (ImageView) bindings[2];
    this.courseNameTv = (TextView) bindings[3];
    this.courseInfoTv = (TextView) bindings[4];
    this.statusTv = (TextView) bindings[5];
    this.closedOnTv = (TextView) bindings[6];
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
