/*
 * Binds a vertical card layout and exposes nine views as public final fields: the root card, a
 * group logo and title, a main image, a title and subtitle, save and menu images, and a
 * ProgressBar held as ibContinue. mapBindings returns nine slots, the root in slot 0 and the eight
 * views found by id in slots 1 to 8, which the private constructor casts and stores. The root is
 * then tagged and invalidated; executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public class ItemVerticalCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each id maps to the array index its field is read from below, so reordering these entries
    // would shift views into the wrong fields.
    VIEWS_WITH_IDS.put(R.id.iv_vertical_card_group_logo, 1);
    VIEWS_WITH_IDS.put(R.id.tv_vertical_card_group_title, 2);
    VIEWS_WITH_IDS.put(R.id.main_iv, 3);
    VIEWS_WITH_IDS.put(R.id.title, 4);
    VIEWS_WITH_IDS.put(R.id.tv_sub_title, 5);
    VIEWS_WITH_IDS.put(R.id.iv_save, 6);
    VIEWS_WITH_IDS.put(R.id.iv_menu, 7);
    VIEWS_WITH_IDS.put(R.id.ib_continue, 8);
  }

  public final LinearLayout cardLayout;
  public final ImageView ivVerticalCardGroupLogo;
  public final TextView tvVerticalCardGroupTitle;
  public final ImageView mainIv;
  public final TextView title;
  public final TextView tvSubTitle;
  public final ImageView ivSave;
  public final ImageView ivMenu;
  public final ProgressBar ibContinue;

  private long dirtyFlags = -1;
  public ItemVerticalCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nine slots are needed: eight id-mapped views plus the root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemVerticalCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root is the card itself.
    this.cardLayout = (LinearLayout) bindings[0];
    this.ivVerticalCardGroupLogo = (ImageView) bindings[1];
    this.tvVerticalCardGroupTitle = (TextView) bindings[2];
    this.mainIv = (ImageView) bindings[3];
    this.title = (TextView) bindings[4];
    this.tvSubTitle = (TextView) bindings[5];
    this.ivSave = (ImageView) bindings[6];
    this.ivMenu = (ImageView) bindings[7];
    // ib_continue is read as a ProgressBar, so the view behind that id must be one.
    this.ibContinue = (ProgressBar) bindings[8];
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
