/*
 * Binds a row for a live class that is not active: it holds the row's eight views and two
 * variables, a click listener and a course module bundle. Each setter stores its value, sets its
 * own dirty bit and asks for a rebind. executeBindings then copies and clears the bits under the
 * lock and, when either variable bit is set, rewires the button's click listener from the two
 * current values.
 */
package databinding;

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

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import listeners.ItemClickListener;

import com.dornerio.tbapp.R;

public class InactiveLiveClassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.iv_download, 1);
    VIEWS_WITH_IDS.put(R.id.ll_root, 2);
    VIEWS_WITH_IDS.put(R.id.module_ll_track, 3);
    VIEWS_WITH_IDS.put(R.id.rescheduled_info_large, 4);
    VIEWS_WITH_IDS.put(R.id.rescheduled_info_small, 5);
    VIEWS_WITH_IDS.put(R.id.tv_btn, 6);
    VIEWS_WITH_IDS.put(R.id.tv_date, 7);
    VIEWS_WITH_IDS.put(R.id.tv_header, 8);
  }

  @NonNull
  public final ImageView ivDownload;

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

  /**
   * Bit 0x1 of dirtyFlags marks a change to this listener.
   */
  @Nullable
  protected ItemClickListener mClickCallback;

  /**
   * Bit 0x2 of dirtyFlags marks a change to this bundle.
   */
  @Nullable
  protected PurchasedCourseModuleBundle mBundle;

  @Nullable
  public ItemClickListener getClickCallback() {
    return mClickCallback;
  }

  @Nullable
  public PurchasedCourseModuleBundle getBundle() {
    return mBundle;
  }

  /**
   * Bits: 0x1 listener, 0x2 bundle, and 0x4, which only invalidateAll sets. The -1 start is
   * replaced by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public InactiveLiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private InactiveLiveClassItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivDownload = (ImageView) bindings[1];
    this.llRoot = (LinearLayout) bindings[2];
    this.moduleLlTrack = (View) bindings[3];
    this.rescheduledInfoLarge = (TextView) bindings[4];
    this.rescheduledInfoSmall = (TextView) bindings[5];
    this.tvBtn = (TextView) bindings[6];
    this.tvDate = (TextView) bindings[7];
    this.tvHeader = (TextView) bindings[8];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickCallback(@Nullable ItemClickListener clickCallback) {
    this.mClickCallback = clickCallback;
    synchronized(this) {
      // OR keeps any bit already set by the other setter, so two setter calls before one rebind
      // are both handled.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setBundle(@Nullable PurchasedCourseModuleBundle bundle) {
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
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Locals pin the values read now; the lambda below captures these, so a later setter does not
    // change the live listener until the next pass.
    final ItemClickListener clickCallback = mClickCallback;
    final PurchasedCourseModuleBundle bundle = mBundle;
    // Example: after setBundle alone, dirty is 0x2, and 0x2 & 0x3 is 2, so the listener is
    // rebuilt; a pass with no bits set leaves the button alone.
    if ((dirty & 0x3L) != 0) {
      // The button hands the row's bundle to the listener; without both it takes no clicks.
      if (clickCallback != null && bundle != null) {
        this.tvBtn.setOnClickListener(v -> clickCallback.onModuleClicked(bundle));
      } else {
        this.tvBtn.setOnClickListener(null);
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
      // 0x7 marks both variables and the extra bit, so the next pass always reaches the listener
      // branch.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
