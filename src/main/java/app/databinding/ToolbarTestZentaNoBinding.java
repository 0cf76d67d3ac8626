/*
 * Binds a test toolbar layout whose seven id-mapped views become public final fields: a back
 * button, title text, section filter text and arrow, and language, promotion and questions drawer
 * buttons. The public constructor has mapBindings fill an 8-slot array, and the private one casts
 * slots 1 to 7 into the fields, tags the root and requests a rebind. No variables are bound, so
 * executeBindings just clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ToolbarTestZentaNoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The slot numbers here must match the indexes the constructor reads; slot 0 stays free for
    // the root.
    VIEWS_WITH_IDS.put(R.id.back_button, 1);
    VIEWS_WITH_IDS.put(R.id.title_text, 2);
    VIEWS_WITH_IDS.put(R.id.section_filter_text, 3);
    VIEWS_WITH_IDS.put(R.id.section_filter_arrow, 4);
    VIEWS_WITH_IDS.put(R.id.language_button, 5);
    VIEWS_WITH_IDS.put(R.id.promotion_button, 6);
    VIEWS_WITH_IDS.put(R.id.questions_drawer_button, 7);
  }

  public final ImageView backButton;

  public final ImageView languageButton;

  public final ImageView promotionButton;

  public final ImageView questionsDrawerButton;

  public final ImageView sectionFilterArrow;

  public final TextView sectionFilterText;

  public final TextView titleText;

  private long dirtyFlags = -1;
  public ToolbarTestZentaNoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots cover the root and the seven ids. A slot is left null when no view carries that
    // id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private ToolbarTestZentaNoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The ImageView and TextView casts assume the layout's views have those types; a mismatch
    // throws ClassCastException.
    this.backButton = (ImageView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.sectionFilterText = (TextView) bindings[3];
    this.sectionFilterArrow = (ImageView) bindings[4];
    this.languageButton = (ImageView) bindings[5];
    this.promotionButton = (ImageView) bindings[6];
    this.questionsDrawerButton = (ImageView) bindings[7];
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
