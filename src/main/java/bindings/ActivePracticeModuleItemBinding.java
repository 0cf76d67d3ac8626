/*
 * Binds a practice module row: six views by id plus two variables, an ItemClickListener and a
 * PurchasedCourseModuleBundle. Each setter stores its value, sets its own bit in dirtyFlags (0x1
 * for the listener, 0x2 for the bundle) and requests a rebind. executeBindings then reinstalls or
 * clears the card's click listener from both values together, so the order of the two setter calls
 * does not matter.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import listeners.ItemClickListener;

import com.dornerio.tbapp.R;

public class ActivePracticeModuleItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card_practice_module, 1);
    VIEWS_WITH_IDS.put(R.id.iv_seen_tick, 2);
    VIEWS_WITH_IDS.put(R.id.top_view, 3);
    VIEWS_WITH_IDS.put(R.id.tv_date, 4);
    VIEWS_WITH_IDS.put(R.id.tv_title, 5);
    VIEWS_WITH_IDS.put(R.id.tv_title_of_screen, 6);
  }

  @NonNull
  public final LinearLayout cardPracticeModule;

  @NonNull
  public final ImageView ivSeenTick;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleOfScreen;

  @Nullable
  protected ItemClickListener mBind;

  @Nullable
  protected PurchasedCourseModuleBundle mBundle;

  /**
   * Replaced by 0x7 in the constructor's invalidateAll, which covers both variable bits.
   */
  private long dirtyFlags = -1;

  public ActivePracticeModuleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivePracticeModuleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardPracticeModule = (LinearLayout) bindings[1];
    this.ivSeenTick = (ImageView) bindings[2];
    this.topView = (View) bindings[3];
    this.tvDate = (TextView) bindings[4];
    this.tvTitle = (TextView) bindings[5];
    this.tvTitleOfScreen = (TextView) bindings[6];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void bind(@Nullable ItemClickListener bind) {
    this.mBind = bind;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void bundle(@Nullable PurchasedCourseModuleBundle bundle) {
    this.mBundle = bundle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Takes and clears the flags in one locked step. A setter running after this sets its bit
      // again and asks for another pass, so no change is lost.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    final ItemClickListener bind = mBind;
    final PurchasedCourseModuleBundle bundle = mBundle;
    // Either bit reruns the click setup. For example, bind(listener) then bundle(b) leave 0x3 and
    // install the listener; a later bundle(null) leaves 0x2 and removes it.
    if ((dirty & 0x3L) != 0) {
      // A click on the card hands the row's bundle to the listener; rows without a listener take no clicks.
      if (bind != null && bundle != null) {
        // The lambda captures the bundle of this pass, so a new bundle takes effect only on the
        // next pass.
        this.cardPracticeModule.setOnClickListener(v -> bind.onModuleClicked(bundle));
      } else {
        this.cardPracticeModule.setOnClickListener(null);
      }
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
      // Includes 0x1 and 0x2, so a full invalidate redoes the click setup.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
