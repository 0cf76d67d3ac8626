/*
 * Maps a link-card layout into LinkCardBaseBinding and tracks whether a rebind is pending.
 * mapBindings is asked for ten slots. Slot 0 is the root CardView, found through its tag, and
 * slots 1 to 9 come from the id table. The private constructor casts every slot to its view type,
 * so a layout whose view at an id has another type fails with a ClassCastException there.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public class LinkCardBinding extends LinkCardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * For example, R.id.bookmarkIv maps to 9, so bindings[9] is passed as bookmarkIcon.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.mainImageCv, 1);
    VIEWS_WITH_IDS.put(R.id.mainIv, 2);
    VIEWS_WITH_IDS.put(R.id.linkTitleTv, 3);
    VIEWS_WITH_IDS.put(R.id.menuIv, 4);
    VIEWS_WITH_IDS.put(R.id.titleTv, 5);
    VIEWS_WITH_IDS.put(R.id.bottomCl, 6);
    VIEWS_WITH_IDS.put(R.id.progressPb, 7);
    VIEWS_WITH_IDS.put(R.id.subTitleTv, 8);
    VIEWS_WITH_IDS.put(R.id.bookmarkIv, 9);
  }

  private long dirtyFlags = -1;
  public LinkCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }
  private LinkCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to the base parameter order. For example, rootCard takes slot 0 and
    // title takes slot 5.
    super(bindingComponent, root, 0
        , (ImageView) bindings[9]
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[3]
        , (CardView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (ProgressBar) bindings[7]
        , (CardView) bindings[0]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        );
    this.rootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  /**
   * True while the flag set by invalidateAll has not yet been cleared by executeBindings. There
   * are no included bindings to ask.
   */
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
