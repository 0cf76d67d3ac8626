/*
 * Holds direct references to the photo, name, details and testimonial views of an inflated
 * list-item layout, with no data variables to bind. The public constructor has mapBindings walk
 * the root once and fill a five-slot array. The private one casts slots 1 to 4 into the final
 * fields, clears the root tag, registers the binding on the root and requests a first rebind that
 * only resets the dirty bits.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class TbselectSelectionsAtTestbookItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each entry maps a view ID to its slot in the bindings array; slot 0 is left for the root, so
    // the numbering starts at 1.
    VIEWS_WITH_IDS.put(R.id.student_profile_photo_iv, 1);
    VIEWS_WITH_IDS.put(R.id.name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.details_tv, 3);
    VIEWS_WITH_IDS.put(R.id.testimonial_tv, 4);
  }

  public final ImageView studentProfilePhotoIv;
  public final TextView nameTv;
  public final TextView detailsTv;
  public final TextView testimonialTv;

  private long dirtyFlags = -1;

  public TbselectSelectionsAtTestbookItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private TbselectSelectionsAtTestbookItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.studentProfilePhotoIv = (ImageView) bindings[1];
    this.nameTv = (TextView) bindings[2];
    this.detailsTv = (TextView) bindings[3];
    this.testimonialTv = (TextView) bindings[4];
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
