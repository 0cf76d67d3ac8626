/*
 * Binds a chapter practice card and exposes eight of its views: the card, a divider, four text
 * views and two arrow images. No variables are declared, so a rebind only clears a dirty flag. The
 * id table assigns slots 1 to 8, and mapBindings fills a nine-slot array from the hierarchy. The
 * private constructor casts each slot into its field before tagging the root and invalidating.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SuggestChapterPracticeCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each slot number must equal the index read for that field in the constructor; for example,
    // continue_arrow is slot 8 and becomes continueArrow.
    VIEWS_WITH_IDS.put(R.id.card_view, 1);
    VIEWS_WITH_IDS.put(R.id.group_title_divider, 2);
    VIEWS_WITH_IDS.put(R.id.group_title_tv, 3);
    VIEWS_WITH_IDS.put(R.id.title_tv, 4);
    VIEWS_WITH_IDS.put(R.id.sub_title_tv, 5);
    VIEWS_WITH_IDS.put(R.id.continue_label, 6);
    VIEWS_WITH_IDS.put(R.id.default_arrow, 7);
    VIEWS_WITH_IDS.put(R.id.continue_arrow, 8);
  }

  public final CardView cardView;

  public final View groupTitleDivider;

  public final TextView groupTitleTv;

  public final TextView titleTv;

  public final TextView subTitleTv;

  public final TextView continueLabel;

  public final ImageView defaultArrow;

  public final ImageView continueArrow;

  private long dirtyFlags = -1;

  public SuggestChapterPracticeCardBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: slot 0 plus the eight id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private SuggestChapterPracticeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardView = (CardView) bindings[1];
    // The divider is read as a plain View, so any view type under that id is accepted.
    this.groupTitleDivider = (View) bindings[2];
    this.groupTitleTv = (TextView) bindings[3];
    this.titleTv = (TextView) bindings[4];
    this.subTitleTv = (TextView) bindings[5];
    this.continueLabel = (TextView) bindings[6];
    this.defaultArrow = (ImageView) bindings[7];
    this.continueArrow = (ImageView) bindings[8];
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
