/*
 * Stores seven views of one inflated layout, a logo image and six text views, in fields.
 * mapBindings scans the root into an eight-slot array guided by the id table. The private
 * constructor casts slots 1 to 7, tags the root and marks it dirty, and the rebind that follows
 * only clears the flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemSuggestedCourseBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers must match the casts below; courseLogoIV, for example, goes to slot 1 and is
    // cast to ImageView.
    VIEWS_WITH_IDS.put(R.id.courseLogoIV, 1);
    VIEWS_WITH_IDS.put(R.id.label_tv, 2);
    VIEWS_WITH_IDS.put(R.id.course_title_tv, 3);
    VIEWS_WITH_IDS.put(R.id.live_classes_tv, 4);
    VIEWS_WITH_IDS.put(R.id.questions_tv, 5);
    VIEWS_WITH_IDS.put(R.id.notes_tv, 6);
    VIEWS_WITH_IDS.put(R.id.feature_tv, 7);
  }

  public final ImageView courseLogoIV;
  public final TextView labelTv;
  public final TextView courseTitleTv;
  public final TextView liveClassesTv;
  public final TextView questionsTv;
  public final TextView notesTv;
  public final TextView featureTv;

  /**
   * Non-zero marks a pending rebind; the constructor's invalidateAll sets 1 before the object is
   * returned, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;

  public ItemSuggestedCourseBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSuggestedCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.courseLogoIV = (ImageView) bindings[1];
    this.labelTv = (TextView) bindings[2];
    this.courseTitleTv = (TextView) bindings[3];
    this.liveClassesTv = (TextView) bindings[4];
    this.questionsTv = (TextView) bindings[5];
    this.notesTv = (TextView) bindings[6];
    this.featureTv = (TextView) bindings[7];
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

  /**
   * No observables are registered because super got a local field count of 0, so every change
   * notice is declined.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
