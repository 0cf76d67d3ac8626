/*
 * Binds an inactive test row. It holds its views by id, plus variables B and Cl, and sends the
 * row's click to Cl with B as the module. Setting either variable marks its bit and asks for a
 * rebind. executeBindings snapshots and clears the bits under the lock and reattaches the click
 * handler when either bit was set. The constructor calls invalidateAll, so the first pass always
 * binds.
 */
package app.course.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;

import listeners.ItemClickListener;

public class InactiveTestItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots 1 to 5 come from this id table, so mapBindings is asked for 6.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.btnSeen, 1);
    VIEWS_WITH_IDS.put(R.id.cl, 2);
    VIEWS_WITH_IDS.put(R.id.downloadAndUnlockLayout, 3);
    VIEWS_WITH_IDS.put(R.id.tvRelesedOn, 4);
    VIEWS_WITH_IDS.put(R.id.tvTestName, 5);
  }

  public final TextView btnSeen;

  // The cl view is kept private: the layout's variable cl (the click listener) takes the name.
  private final ConstraintLayout mboundView2;

  public final LinearLayout downloadAndUnlockLayout;

  public final TextView tvRelesedOn;

  public final TextView tvTestName;

  @Nullable
  protected Object mB;

  @Nullable
  protected ItemClickListener mCl;

  /**
   * -1 counts as pending until invalidateAll in the constructor narrows it to 0x3.
   */
  private long dirtyFlags = -1;
  public InactiveTestItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private InactiveTestItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnSeen = (TextView) bindings[1];
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.downloadAndUnlockLayout = (LinearLayout) bindings[3];
    this.tvRelesedOn = (TextView) bindings[4];
    this.tvTestName = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setB(@Nullable Object b) {
    this.mB = b;
    synchronized(this) {
      // Bit 0x1 stands for B.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public Object getB() {
    return mB;
  }

  public void setCl(@Nullable ItemClickListener cl) {
    this.mCl = cl;
    synchronized(this) {
      // Bit 0x2 stands for Cl. Setting both before a pass leaves 0x3 and gives one rebind.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public ItemClickListener getCl() {
    return mCl;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Taking and zeroing the flags together means a setter that runs mid-pass gets its own later
      // pass.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Copied to locals, so the lambda keeps this pass's listener and bundle even if the fields are
    // set again later.
    final ItemClickListener cl = mCl;
    final Object b = mB;
    if ((dirty & 0x3L) != 0) {
      // The row calls the listener with the bound module bundle when clicked.
      if (cl != null && b instanceof PurchasedCourseModuleBundle) {
        mboundView2.setOnClickListener(v -> cl.onModuleClicked((PurchasedCourseModuleBundle) b));
      } else {
        // A missing listener, or a B that is not a module bundle, removes any earlier handler, so
        // a reused row cannot report a stale module.
        mboundView2.setOnClickListener(null);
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
      // Marks both variable bits, so the next pass rebinds the click handler.
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are tracked, so a field change never asks for a rebind.
    return false;
  }

}
