/*
 * Binds a banner item layout and exposes its banner image, call-to-action text and share image as
 * fields; no variables are bound, so a rebind only clears a dirty flag. The static table gives
 * each view id a slot, and mapBindings fills an array by those slots. The private constructor then
 * casts each slot into its field before tagging the root and invalidating.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SkillCourseBannerItemBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers here must match the indices read in the constructor; for example, cta_tv goes
    // to slot 2 and becomes ctaTv.
    VIEWS_WITH_IDS.put(R.id.banner_iv, 1);
    VIEWS_WITH_IDS.put(R.id.cta_tv, 2);
    VIEWS_WITH_IDS.put(R.id.share_iv, 3);
  }

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final TextView ctaTv;

  @NonNull
  public final ImageView shareIv;

  private long dirtyFlags = -1;

  public SkillCourseBannerItemBinding2(DataBindingComponent bindingComponent, View root) {
    // A count of 4 covers slots 0 to 3, so the highest slot in the table still fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SkillCourseBannerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast throws ClassCastException if the layout puts that id on a view of another type.
    this.bannerIv = (ImageView) bindings[1];
    this.ctaTv = (TextView) bindings[2];
    this.shareIv = (ImageView) bindings[3];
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
