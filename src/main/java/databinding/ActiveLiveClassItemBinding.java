/*
 * Binds a live class row: ten id-mapped views plus three variables, the click event listener, the
 * module bundle and the item view type. Setters record one dirty bit each (0x1, 0x2, 0x4) and
 * request a rebind. The next executeBindings snapshots and clears those bits and, if the listener
 * or bundle changed, points tvBtn's click at the listener with the current bundle.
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
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType;
import listeners.ItemClickListener;

import com.dornerio.tbapp.R;

public class ActiveLiveClassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // R.id.tv_btn sits at slot 7, so bindings[7] becomes tvBtn; this table and the constructor's
    // indexes must stay in step.
    VIEWS_WITH_IDS.put(R.id.download_state_view, 1);
    VIEWS_WITH_IDS.put(R.id.iv_seen, 2);
    VIEWS_WITH_IDS.put(R.id.ll_root, 3);
    VIEWS_WITH_IDS.put(R.id.module_ll_track, 4);
    VIEWS_WITH_IDS.put(R.id.rescheduled_info_large, 5);
    VIEWS_WITH_IDS.put(R.id.rescheduled_info_small, 6);
    VIEWS_WITH_IDS.put(R.id.tv_btn, 7);
    VIEWS_WITH_IDS.put(R.id.tv_date, 8);
    VIEWS_WITH_IDS.put(R.id.tv_header, 9);
    VIEWS_WITH_IDS.put(R.id.tv_live, 10);
  }

  @NonNull
  public final FrameLayout downloadStateView;

  @NonNull
  public final ImageView ivSeen;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final View moduleLlTrack;

  @NonNull
  public final TextView rescheduledInfoLarge;

  @NonNull
  public final TextView rescheduledInfoSmall;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLive;

  @Nullable
  protected ItemClickListener mClickEvent;

  @Nullable
  protected PurchasedCourseModuleBundle mBundle;

  @Nullable
  protected LiveClassItemViewType mItemViewType;

  @Nullable
  public ItemClickListener getClickEvent() {
    return mClickEvent;
  }

  @Nullable
  public PurchasedCourseModuleBundle getBundle() {
    return mBundle;
  }

  @Nullable
  public LiveClassItemViewType getItemViewType() {
    return mItemViewType;
  }

  /**
   * All bits start set; invalidateAll in the constructor replaces -1 with 0xf.
   */
  private long dirtyFlags = -1;

  public ActiveLiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActiveLiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.downloadStateView = (FrameLayout) bindings[1];
    this.ivSeen = (ImageView) bindings[2];
    this.llRoot = (LinearLayout) bindings[3];
    // Typed as plain View, so any view type in the layout passes this cast.
    this.moduleLlTrack = (View) bindings[4];
    this.rescheduledInfoLarge = (TextView) bindings[5];
    this.rescheduledInfoSmall = (TextView) bindings[6];
    this.tvBtn = (TextView) bindings[7];
    this.tvDate = (TextView) bindings[8];
    this.tvHeader = (TextView) bindings[9];
    this.tvLive = (TextView) bindings[10];
    root.setTag(null);
    // Makes the view lead back to this binding after its layout tag is dropped.
    setRootTag(root);
    // The first pass then runs with both click bits set, so tvBtn has its listener cleared until
    // both values are set.
    invalidateAll();
  }

  public void setClickEvent(@Nullable ItemClickListener clickEvent) {
    this.mClickEvent = clickEvent;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setBundle(@Nullable PurchasedCourseModuleBundle bundle) {
    this.mBundle = bundle;
    synchronized(this) {
      // Setting the bundle alone (0x2) is enough to rewire tvBtn with the current listener.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public void setItemViewType(@Nullable LiveClassItemViewType itemViewType) {
    this.mItemViewType = itemViewType;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Snapshot and reset happen together, so no bit raised by a concurrent setter is lost.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    final ItemClickListener clickEvent = mClickEvent;
    final PurchasedCourseModuleBundle bundle = mBundle;
    // For example, dirty 0x4 after setItemViewType gives 0x4 & 0x3 = 0, and tvBtn keeps its
    // listener; dirty 0x6 adds the bundle bit and rewires it.
    if ((dirty & 0x3L) != 0) {
      // The button hands the row's bundle to the listener; without both it takes no clicks.
      if (clickEvent != null && bundle != null) {
        this.tvBtn.setOnClickListener(v -> clickEvent.onModuleClicked(bundle));
      } else {
        this.tvBtn.setOnClickListener(null);
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True whenever a bit is still raised, by a setter or invalidateAll, until the next pass.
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
    // Returns false since this binding observes no fields.
    return false;
  }

}
