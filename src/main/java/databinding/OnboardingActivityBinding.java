/*
 * Exposes six views of an onboarding screen layout as non-null final fields: a banner image, a
 * continue container with its text, an edit icon, and a selected-exams container with its text.
 * mapBindings fills a 7-slot array from the id table. The private constructor casts slots 1 to 6
 * in order, clears the root tag, attaches the binding to the root and requests a rebind.
 * executeBindings takes and zeroes the flags under the lock and writes nothing else, so the views
 * keep whatever state the layout and callers give them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class OnboardingActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Each id maps to exactly one slot; for example, R.id.continue_tv maps to 3, which is cast to
   * the TextView continueTv.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.banner, 1);
    VIEWS_WITH_IDS.put(R.id.continue_cl, 2);
    VIEWS_WITH_IDS.put(R.id.continue_tv, 3);
    VIEWS_WITH_IDS.put(R.id.edit_exams_icon, 4);
    VIEWS_WITH_IDS.put(R.id.selected_exams_container, 5);
    VIEWS_WITH_IDS.put(R.id.selected_exams_tv, 6);
  }

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ConstraintLayout continueCl;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView editExamsIcon;

  @NonNull
  public final LinearLayout selectedExamsContainer;

  @NonNull
  public final TextView selectedExamsTv;

  /**
   * Shared by executeBindings, hasPendingBindings and invalidateAll, and touched only inside
   * synchronized(this), so callers on any thread read one consistent value.
   */
  private long dirtyFlags = -1;

  public OnboardingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private OnboardingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.banner = (ImageView) bindings[1];
    this.continueCl = (ConstraintLayout) bindings[2];
    this.continueTv = (TextView) bindings[3];
    this.editExamsIcon = (ImageView) bindings[4];
    this.selectedExamsContainer = (LinearLayout) bindings[5];
    this.selectedExamsTv = (TextView) bindings[6];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
