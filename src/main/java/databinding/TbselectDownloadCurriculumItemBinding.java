/*
 * Binds the download icon and text, a proof container, and a selection container with its title
 * from an inflated curriculum item. The public constructor asks mapBindings for a six-slot array.
 * The private one casts slots 1 to 5 into final fields, tags the root with this binding and calls
 * invalidateAll. executeBindings reads and resets dirtyFlags under the lock but binds nothing,
 * since the class has no variables.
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

import com.dornerio.tbapp.R;

public class TbselectDownloadCurriculumItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Ids map to slots 1 to 5 in the order of the fields below; slot 0 stays with the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.download_iv, 1);
    VIEWS_WITH_IDS.put(R.id.download_tv, 2);
    VIEWS_WITH_IDS.put(R.id.proof_layout, 3);
    VIEWS_WITH_IDS.put(R.id.selection_layout, 4);
    VIEWS_WITH_IDS.put(R.id.selection_title, 5);
  }

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout proofLayout;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final TextView selectionTitle;

  /**
   * Any nonzero value means a rebind is pending.
   */
  private long dirtyFlags = -1;

  public TbselectDownloadCurriculumItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 6 is the root plus five mapped views, so the largest index, 5, fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private TbselectDownloadCurriculumItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.downloadIv = (ImageView) bindings[1];
    this.downloadTv = (TextView) bindings[2];
    this.proofLayout = (LinearLayout) bindings[3];
    this.selectionLayout = (LinearLayout) bindings[4];
    this.selectionTitle = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Reads and clears under the same lock as invalidateAll, so a mark set on another thread lands
    // either before this pass or after it.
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
