/*
 * Gives typed access to eight views of a card layout: a ConstraintLayout, two ImageViews and five
 * TextViews, each looked up once by id. The id map gives them slots 1 to 8. mapBindings fills a
 * nine-slot array by walking the root, and the private constructor casts each slot into its final
 * field in the same order. Nothing is bound to the views; a pending flag set at construction is
 * cleared by executeBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemPopularCoursesCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.popular_courses_cl, 1);
    VIEWS_WITH_IDS.put(R.id.logo_iv, 2);
    VIEWS_WITH_IDS.put(R.id.faculties_iv, 3);
    VIEWS_WITH_IDS.put(R.id.title_tv, 4);
    VIEWS_WITH_IDS.put(R.id.starts_in_tv, 5);
    VIEWS_WITH_IDS.put(R.id.notes_tv, 6);
    VIEWS_WITH_IDS.put(R.id.questions_tv, 7);
    VIEWS_WITH_IDS.put(R.id.live_class_tv, 8);
  }

  public final ConstraintLayout popularCoursesCl;
  public final ImageView logoIv;
  public final ImageView facultiesIv;
  public final TextView titleTv;
  public final TextView startsInTv;
  public final TextView notesTv;
  public final TextView questionsTv;
  public final TextView liveClassTv;

  private long dirtyFlags = -1;

  public ItemPopularCoursesCardBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots cover indexes 0 to 8, and slot 0 is never read by the constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPopularCoursesCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.popularCoursesCl = (ConstraintLayout) bindings[1];
    this.logoIv = (ImageView) bindings[2];
    this.facultiesIv = (ImageView) bindings[3];
    this.titleTv = (TextView) bindings[4];
    this.startsInTv = (TextView) bindings[5];
    this.notesTv = (TextView) bindings[6];
    this.questionsTv = (TextView) bindings[7];
    this.liveClassTv = (TextView) bindings[8];
    // These three steps run only after every field is assigned. The plain tag is cleared, the
    // binding is attached to the root, and a first pass is requested.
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
