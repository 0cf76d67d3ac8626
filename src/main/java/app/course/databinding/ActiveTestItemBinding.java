/*
 * Binds an active test row. It holds the row's views by id, plus two variables, B and Cl, and
 * sends the row's click to Cl with B as the module. Each setter stores its value, sets its own
 * dirty bit and asks for a rebind. executeBindings takes and clears the bits under the lock and
 * reattaches the click handler when either bit is set. The constructor calls invalidateAll, so the
 * first pass always binds.
 */
package app.course.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class ActiveTestItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots run 1 to 6, which is why
   * mapBindings is asked for 7.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.btnSeen, 1);
    VIEWS_WITH_IDS.put(R.id.cl, 2);
    VIEWS_WITH_IDS.put(R.id.doneBtn, 3);
    VIEWS_WITH_IDS.put(R.id.layout, 4);
    VIEWS_WITH_IDS.put(R.id.tvRelesedOn, 5);
    VIEWS_WITH_IDS.put(R.id.tvTestName, 6);
  }

  public final TextView btnSeen;

  // The cl view is kept private: the layout's variable cl (the click listener) takes the name.
  private final ConstraintLayout mboundView2;

  public final ImageView doneBtn;

  public final LinearLayout layout;

  public final TextView tvRelesedOn;

  public final TextView tvTestName;

  @Nullable
  protected Object mB;

  @Nullable
  protected ItemClickListener mCl;

  /**
   * -1 sets every bit, so the binding counts as pending from the start. invalidateAll in the
   * constructor then narrows this to 0x3.
   */
  private long dirtyFlags = -1;
  public ActiveTestItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private ActiveTestItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnSeen = (TextView) bindings[1];
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.doneBtn = (ImageView) bindings[3];
    this.layout = (LinearLayout) bindings[4];
    this.tvRelesedOn = (TextView) bindings[5];
    this.tvTestName = (TextView) bindings[6];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setB(@Nullable Object b) {
    this.mB = b;
    synchronized(this) {
      // Bit 0x1 stands for B. Calling setB and setCl before the next pass leaves 0x3 and gives one
      // pass for both.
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
      // Bit 0x2 stands for Cl.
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
      // The flags are read and zeroed in one locked step. A setter that runs during the pass sets
      // its bit again and gets a pass of its own.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Both values are copied to locals, so the click lambda keeps the pair from this pass even if
    // the fields change later.
    final ItemClickListener cl = mCl;
    final Object b = mB;
    if ((dirty & 0x3L) != 0) {
      // The row calls the listener with the bound module bundle when clicked.
      if (cl != null && b instanceof PurchasedCourseModuleBundle) {
        mboundView2.setOnClickListener(v -> cl.onModuleClicked((PurchasedCourseModuleBundle) b));
      } else {
        // With no listener or no bundle the old handler is removed, so a reused row cannot call
        // back with a stale module.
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
    // No observable fields are tracked (the super call passes 0), so a field change never starts a
    // rebind.
    return false;
  }

}
