/*
 * Gives typed access to five views of a layout and runs a rebind cycle that has no data to apply.
 * The public constructor calls mapBindings to fill a 6-slot array, with VIEWS_WITH_IDS placing
 * each id in slots 1 to 5. The private constructor casts those slots into the final fields, then
 * marks the binding dirty. executeBindings only clears the flags, so hasPendingBindings reports
 * true from construction until the first pass runs.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LeadGenerationFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Each slot number here must match the bindings[] index cast in the private constructor; for
   * example, R.id.et_number maps to slot 2, which becomes etNumber.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.btn_submit, 1);
    VIEWS_WITH_IDS.put(R.id.et_number, 2);
    VIEWS_WITH_IDS.put(R.id.iv_close, 3);
    VIEWS_WITH_IDS.put(R.id.layout_parent, 4);
    VIEWS_WITH_IDS.put(R.id.tv_subtitle, 5);
  }

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending; the constructor's
   * invalidateAll then narrows it to 1.
   */
  private long dirtyFlags = -1;

  public LeadGenerationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LeadGenerationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnSubmit = (TextView) bindings[1];
    // If the view with id et_number is not an EditText, construction throws ClassCastException
    // here.
    this.etNumber = (EditText) bindings[2];
    this.ivClose = (ImageView) bindings[3];
    this.layoutParent = (LinearLayout) bindings[4];
    this.tvSubtitle = (TextView) bindings[5];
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
