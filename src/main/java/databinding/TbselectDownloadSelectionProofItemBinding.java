/*
 * Exposes four text views of a selection-proof item (title, count, subtitle and download label),
 * found by id in an inflated layout. The public constructor maps them into a five-slot array. The
 * private one casts slots 1 to 4 into final fields, attaches this binding to the root and
 * schedules a rebind. All later work is bookkeeping on dirtyFlags under the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class TbselectDownloadSelectionProofItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.selection_title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.selection_count_tv, 2);
    VIEWS_WITH_IDS.put(R.id.selection_subtitle_tv, 3);
    VIEWS_WITH_IDS.put(R.id.selection_download_tv, 4);
  }

  @NonNull
  public final TextView selectionTitleTv;
  @NonNull
  public final TextView selectionCountTv;
  @NonNull
  public final TextView selectionSubtitleTv;
  @NonNull
  public final TextView selectionDownloadTv;


  private long dirtyFlags = -1;

  public TbselectDownloadSelectionProofItemBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the root at index 0 plus the four ids in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private TbselectDownloadSelectionProofItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // All four casts are to TextView, so a different view type at any of these ids throws
    // ClassCastException here.
    this.selectionTitleTv = (TextView) bindings[1];
    this.selectionCountTv = (TextView) bindings[2];
    this.selectionSubtitleTv = (TextView) bindings[3];
    this.selectionDownloadTv = (TextView) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
