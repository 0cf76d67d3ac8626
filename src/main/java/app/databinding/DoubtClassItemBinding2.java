/*
 * Binds a class item layout in which nine views found by id become typed final fields, and two
 * untyped variables, a click listener and a module bundle, can be set on the binding. Each setter
 * stores its value, ORs its own bit into the dirty flags under the lock and requests a rebind.
 * executeBindings later takes and zeroes the flags, and the getters return the stored values as
 * given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DoubtClassItemBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots 1 to 9 here match the casts in the private constructor; slot 0 is left for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.contentLayout, 1);
    VIEWS_WITH_IDS.put(R.id.dateText, 2);
    VIEWS_WITH_IDS.put(R.id.footerView, 3);
    VIEWS_WITH_IDS.put(R.id.liveStatusText, 4);
    VIEWS_WITH_IDS.put(R.id.nextActivityIcon, 5);
    VIEWS_WITH_IDS.put(R.id.rescheduledInfoSecondaryText, 6);
    VIEWS_WITH_IDS.put(R.id.rescheduledInfoText, 7);
    VIEWS_WITH_IDS.put(R.id.statusButton, 8);
    VIEWS_WITH_IDS.put(R.id.titleText, 9);
  }

  public final LinearLayout contentLayout;

  public final TextView dateText;

  public final View footerView;

  public final TextView liveStatusText;

  public final ImageView nextActivityIcon;

  public final TextView rescheduledInfoSecondaryText;

  public final TextView rescheduledInfoText;

  public final TextView statusButton;

  public final TextView titleText;

  /**
   * Held as a plain Object and may be null; setClickListener marks bit 0x1 whenever it is set.
   */
  @Nullable
  protected Object mClickListener;

  @Nullable
  protected Object mModuleBundle;

  private long dirtyFlags = -1;
  public DoubtClassItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Ten slots cover the root at 0 and the nine id-mapped views at 1 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }
  private DoubtClassItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contentLayout = (LinearLayout) bindings[1];
    this.dateText = (TextView) bindings[2];
    this.footerView = (View) bindings[3];
    this.liveStatusText = (TextView) bindings[4];
    this.nextActivityIcon = (ImageView) bindings[5];
    this.rescheduledInfoSecondaryText = (TextView) bindings[6];
    this.rescheduledInfoText = (TextView) bindings[7];
    this.statusButton = (TextView) bindings[8];
    this.titleText = (TextView) bindings[9];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickListener(@Nullable Object clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      // Bit 0x1 belongs to the click listener. OR keeps any other pending bit, so a clean binding
      // given a listener and then a bundle reads 0x1 and then 0x3.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setModuleBundle(@Nullable Object moduleBundle) {
    this.mModuleBundle = moduleBundle;
    synchronized(this) {
      // Bit 0x2 belongs to the module bundle.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Object getClickListener() {
    return mClickListener;
  }

  @Nullable
  public Object getModuleBundle() {
    return mModuleBundle;
  }

  @Override
  protected void executeBindings() {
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
      // 0x7 sets both setter bits, 0x1 and 0x2, as well as 0x4, so a full invalidation counts
      // every variable as changed.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
