/*
 * Holds the date, download state, live status, next activity, seen, status button and title views
 * of one list item, along with two untyped variables, item and module bundle. Each setter stores
 * its value, sets its own bit in a mask under the lock and requests a rebind, while invalidateAll
 * sets every bit at once. executeBindings takes and clears the mask under the same lock, and
 * hasPendingBindings reports whether the mask is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LiveClassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 7 match the index each cast in the private constructor reads. The array is sized
    // 8, and slot 0 is not read here.
    VIEWS_WITH_IDS.put(R.id.dateText, 1);
    VIEWS_WITH_IDS.put(R.id.downloadStateView, 2);
    VIEWS_WITH_IDS.put(R.id.liveStatusText, 3);
    VIEWS_WITH_IDS.put(R.id.nextActivityIcon, 4);
    VIEWS_WITH_IDS.put(R.id.seenIcon, 5);
    VIEWS_WITH_IDS.put(R.id.statusButton, 6);
    VIEWS_WITH_IDS.put(R.id.titleText, 7);
  }

  public final TextView dateText;

  public final View downloadStateView;

  public final TextView liveStatusText;

  public final ImageView nextActivityIcon;

  public final ImageView seenIcon;

  public final TextView statusButton;

  public final TextView titleText;

  @Nullable
  protected Object mItem;

  @Nullable
  protected Object mModuleBundle;

  private long dirtyFlags = -1;
  public LiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private LiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.dateText = (TextView) bindings[1];
    this.downloadStateView = (View) bindings[2];
    this.liveStatusText = (TextView) bindings[3];
    this.nextActivityIcon = (ImageView) bindings[4];
    this.seenIcon = (ImageView) bindings[5];
    this.statusButton = (TextView) bindings[6];
    this.titleText = (TextView) bindings[7];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Example: calling setItem and then setModuleBundle before a pass leaves the mask at 0x1 | 0x2 =
   * 0x3. The next executeBindings reads 0x3 and resets it to 0.
   */
  public void setItem(@Nullable Object item) {
    this.mItem = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setModuleBundle(@Nullable Object moduleBundle) {
    this.mModuleBundle = moduleBundle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Object getItem() {
    return mItem;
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
      // 0x7 sets bits 0x1 and 0x2 of the two setters and also bit 0x4.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
