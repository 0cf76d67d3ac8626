/*
 * Holds thirteen views of a course-content row and two variables, a module bundle and a click
 * handler. Each setter stores its value in a protected field, sets a dirty bit and requests a
 * rebind, and the getters return the stored values. executeBindings clears every bit under the
 * lock without writing to any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.select.R;
import viewholder.ClickHandler;

public class IncludeContentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Ids map to slots 1 to 13 of the 14 that mapBindings is asked for; the constructor reads them
   * in the same order.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.lesson_title, 1);
    VIEWS_WITH_IDS.put(R.id.file_size, 2);
    VIEWS_WITH_IDS.put(R.id.free_layout, 3);
    VIEWS_WITH_IDS.put(R.id.status_label, 4);
    VIEWS_WITH_IDS.put(R.id.item_cl, 5);
    VIEWS_WITH_IDS.put(R.id.download_state_view, 6);
    VIEWS_WITH_IDS.put(R.id.ll_linear, 7);
    VIEWS_WITH_IDS.put(R.id.date_header, 8);
    VIEWS_WITH_IDS.put(R.id.date_tv, 9);
    VIEWS_WITH_IDS.put(R.id.today_label, 10);
    VIEWS_WITH_IDS.put(R.id.today_btn, 11);
    VIEWS_WITH_IDS.put(R.id.loading_indicator, 12);
    VIEWS_WITH_IDS.put(R.id.loading_overlay, 13);
  }

  public final TextView lessonTitle;
  public final TextView fileSize;
  public final TextView freeLayout;
  public final TextView statusLabel;
  public final ConstraintLayout itemCl;
  public final View downloadStateView;
  public final LinearLayout llLinear;
  public final TextView dateHeader;
  public final TextView dateTv;
  public final TextView todayLabel;
  public final TextView todayBtn;
  public final ProgressBar loadingIndicator;
  public final View loadingOverlay;
  /**
   * Set by setType, which marks bit 0x1; no null check is made.
   */
  protected PurchasedCourseModuleBundle mType;
  /**
   * Set by setClickListener, which marks bit 0x2.
   */
  protected ClickHandler mClickListener;

  /**
   * Bits: 0x1 type, 0x2 click handler, and 0x4, which only invalidateAll sets; any nonzero value
   * means a pass is pending.
   */
  private long dirtyFlags = -1;

  public IncludeContentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private IncludeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.lessonTitle = (TextView) bindings[1];
    this.fileSize = (TextView) bindings[2];
    this.freeLayout = (TextView) bindings[3];
    this.statusLabel = (TextView) bindings[4];
    this.itemCl = (ConstraintLayout) bindings[5];
    this.downloadStateView = (View) bindings[6];
    this.llLinear = (LinearLayout) bindings[7];
    this.dateHeader = (TextView) bindings[8];
    this.dateTv = (TextView) bindings[9];
    this.todayLabel = (TextView) bindings[10];
    this.todayBtn = (TextView) bindings[11];
    this.loadingIndicator = (ProgressBar) bindings[12];
    this.loadingOverlay = (View) bindings[13];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public PurchasedCourseModuleBundle getType() {
    return mType;
  }

  public ClickHandler getClickListener() {
    return mClickListener;
  }

  public void setType(PurchasedCourseModuleBundle type) {
    this.mType = type;
    synchronized(this) {
      // The OR keeps the click handler's bit if it is already set, so both changes stay pending
      // for one pass.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setClickListener(ClickHandler clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // All bits are dropped at once; a setter racing with this call waits on the lock and then sets
    // its bit again for the next pass.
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
      // 0x7 covers the two setter bits plus 0x4.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
