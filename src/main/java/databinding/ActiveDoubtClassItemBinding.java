/*
 * Holds the ten id-mapped views of a doubt class row and three bindable variables: a click
 * listener, a module bundle and the doubt class item. Each setter stores its value, raises its own
 * bit in dirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under
 * the lock, and rewires the action text's click when the listener or bundle bit was raised. Views
 * are found once, in the constructor.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType;
import listeners.ItemClickListener;

import com.dornerio.tbapp.R;

public class ActiveDoubtClassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots run from 1 to 10 in the 11-slot array that mapBindings fills; the private constructor
    // reads each slot back by the same number.
    VIEWS_WITH_IDS.put(R.id.action_text, 1);
    VIEWS_WITH_IDS.put(R.id.content_layout, 2);
    VIEWS_WITH_IDS.put(R.id.date_text, 3);
    VIEWS_WITH_IDS.put(R.id.download_state_view, 4);
    VIEWS_WITH_IDS.put(R.id.live_tag_text, 5);
    VIEWS_WITH_IDS.put(R.id.overlay_view, 6);
    VIEWS_WITH_IDS.put(R.id.reschedule_info_text, 7);
    VIEWS_WITH_IDS.put(R.id.rescheduled_text, 8);
    VIEWS_WITH_IDS.put(R.id.seen_icon, 9);
    VIEWS_WITH_IDS.put(R.id.title_text, 10);
  }

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout downloadStateView;

  @NonNull
  public final TextView liveTagText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView rescheduleInfoText;

  @NonNull
  public final TextView rescheduledText;

  @NonNull
  public final ImageView seenIcon;

  @NonNull
  public final TextView titleText;

  @Nullable
  protected ItemClickListener mClickListener;

  @Nullable
  protected PurchasedCourseModuleBundle mModuleBundle;

  @Nullable
  protected DoubtClassItemViewType mDoubtClassItem;

  @Nullable
  public ItemClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public PurchasedCourseModuleBundle getModuleBundle() {
    return mModuleBundle;
  }

  @Nullable
  public DoubtClassItemViewType getDoubtClassItem() {
    return mDoubtClassItem;
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0xf.
   */
  private long dirtyFlags = -1;

  public ActiveDoubtClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActiveDoubtClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout, or construction throws ClassCastException.
    this.actionText = (TextView) bindings[1];
    this.contentLayout = (LinearLayout) bindings[2];
    this.dateText = (TextView) bindings[3];
    this.downloadStateView = (FrameLayout) bindings[4];
    this.liveTagText = (TextView) bindings[5];
    this.overlayView = (View) bindings[6];
    this.rescheduleInfoText = (TextView) bindings[7];
    this.rescheduledText = (TextView) bindings[8];
    this.seenIcon = (ImageView) bindings[9];
    this.titleText = (TextView) bindings[10];
    // Clears the root's tag and records this binding on it, so the binding can be found from the
    // view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickListener(@Nullable ItemClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      // The lock keeps this bit from being lost while executeBindings reads and clears the flags.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setModuleBundle(@Nullable PurchasedCourseModuleBundle moduleBundle) {
    this.mModuleBundle = moduleBundle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public void setDoubtClassItem(@Nullable DoubtClassItemViewType doubtClassItem) {
    this.mDoubtClassItem = doubtClassItem;
    synchronized(this) {
      // Bit 0x4 alone leaves the click wiring as it is, since 0x4 & 0x3 is 0.
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Taken and cleared under one lock, so a setter that runs after this point raises a bit for
      // the next pass rather than being wiped.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Final locals let the lambda keep this pass's listener and bundle until a later pass rewires
    // the click.
    final ItemClickListener clickListener = mClickListener;
    final PurchasedCourseModuleBundle moduleBundle = mModuleBundle;
    if ((dirty & 0x3L) != 0) {
      // The action hands the row's bundle to the listener; without both it takes no clicks.
      if (clickListener != null && moduleBundle != null) {
        this.actionText.setOnClickListener(v -> clickListener.onModuleClicked(moduleBundle));
      } else {
        this.actionText.setOnClickListener(null);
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
      dirtyFlags = 0xfL;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are registered (the super call passes 0), so field changes never cause
    // a rebind.
    return false;
  }

}
