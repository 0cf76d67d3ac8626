/*
 * Looks up fifteen views by id and passes them, in a fixed order, to the BaseResultBinding
 * constructor. It declares no variables, so the rest of the class only manages a one-bit dirty
 * flag under this instance's lock. invalidateAll raises the flag, a requested rebind clears it in
 * executeBindings, and hasPendingBindings reads it.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemAnalysis2RatingItemBinding extends BaseResultBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each layout id to its slot in the array that mapBindings fills; this class never reads
   * slot 0, so the ids take slots 1 through 15.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.header_view, 1);
    VIEWS_WITH_IDS.put(R.id.label_view, 2);
    VIEWS_WITH_IDS.put(R.id.counttext_view, 3);
    VIEWS_WITH_IDS.put(R.id.title_tv, 4);
    VIEWS_WITH_IDS.put(R.id.last_section_iv, 5);
    VIEWS_WITH_IDS.put(R.id.third_tint_iv, 6);
    VIEWS_WITH_IDS.put(R.id.accuracy_tv, 7);
    VIEWS_WITH_IDS.put(R.id.third_iv, 8);
    VIEWS_WITH_IDS.put(R.id.description_tv, 9);
    VIEWS_WITH_IDS.put(R.id.topper_desc_tv, 10);
    VIEWS_WITH_IDS.put(R.id.result_overlay_view, 11);
    VIEWS_WITH_IDS.put(R.id.topper_image, 12);
    VIEWS_WITH_IDS.put(R.id.you_image_tv, 13);
    VIEWS_WITH_IDS.put(R.id.count_text, 14);
    VIEWS_WITH_IDS.put(R.id.notification_chip_text_view, 15);
  }

  private long dirtyFlags = -1;
  public ItemAnalysis2RatingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count 16 sizes the array for slots 0 to 15. It must stay one more than the highest slot
    // in VIEWS_WITH_IDS, or storing that view would overrun the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemAnalysis2RatingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the BaseResultBinding constructor's parameters. Each cast
    // throws ClassCastException if the layout holds another view type at that id; for example,
    // slot 1 must be a ConstraintLayout. The 0 is the local field count, so no observable fields
    // are watched.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        );
    // Clears the plain tag, which mapBindings has already read, then stores this binding on the
    // root so that it can be looked up from the view.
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
    // With zero local fields no observable is registered, so no field change can trigger a rebind
    // here.
    return false;
  }

}
