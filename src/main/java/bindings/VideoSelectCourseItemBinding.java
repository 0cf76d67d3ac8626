/*
 * A data binding for the course row layout. It exposes the row's image and its tag, name and date
 * texts as final fields, which are found once through the static id-to-slot map when the binding
 * is built. It holds no variables, so a rebind only clears the single dirty bit that invalidateAll
 * sets and hasPendingBindings reads.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class VideoSelectCourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to a slot in the array that mapBindings fills. Slot 0 holds the root and these
   * four ids take slots 1 to 4, which is why mapBindings is asked for five slots.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.course_iv, 1);
    VIEWS_WITH_IDS.put(R.id.course_tag_tv, 2);
    VIEWS_WITH_IDS.put(R.id.course_name_tv, 3);
    VIEWS_WITH_IDS.put(R.id.course_date_tv, 4);
  }

  public final ImageView courseIv;
  public final TextView courseTagTv;
  public final TextView courseNameTv;
  public final TextView courseDateTv;

  private long dirtyFlags = -1;

  public VideoSelectCourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private VideoSelectCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the slot numbers in VIEWS_WITH_IDS. If a view of another class sits at one
    // of those ids, construction throws ClassCastException.
    this.courseIv = (ImageView) bindings[1];
    this.courseTagTv = (TextView) bindings[2];
    this.courseNameTv = (TextView) bindings[3];
    this.courseDateTv = (TextView) bindings[4];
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
