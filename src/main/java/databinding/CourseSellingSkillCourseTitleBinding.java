/*
 * Binds a skill course title layout by mapping four text views (title, rating, best-seller and
 * tags) into slots 1 to 4 and exposing them as non-null fields. There are no variables, so
 * executeBindings only resets the dirty flag the constructor set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CourseSellingSkillCourseTitleBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // These are slot numbers, not IDs, and each must match the bindings index the constructor
    // reads, 1 to 4.
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.rating_tv, 2);
    VIEWS_WITH_IDS.put(R.id.best_seller_tv, 3);
    VIEWS_WITH_IDS.put(R.id.tags_tv, 4);
  }

  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView ratingTv;
  @NonNull
  public final TextView bestSellerTv;
  @NonNull
  public final TextView tagsTv;

  private long dirtyFlags = -1;

  public CourseSellingSkillCourseTitleBinding(DataBindingComponent bindingComponent, View root) {
    // Size 5 is the four mapped text views plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseSellingSkillCourseTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleTv = (TextView) bindings[1];
    this.ratingTv = (TextView) bindings[2];
    this.bestSellerTv = (TextView) bindings[3];
    this.tagsTv = (TextView) bindings[4];
    root.setTag(null);
    // Attaches this binding to the root after clearing its plain tag. invalidateAll runs last, so
    // the first rebind is scheduled only once the instance is fully built.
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
