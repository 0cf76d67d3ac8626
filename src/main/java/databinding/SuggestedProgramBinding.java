/*
 * Holds final references to the views of a suggested-program card, among them a salary row and
 * three feature icon-and-text pairs. mapBindings fills an array according to the id-to-index
 * table. The private constructor casts each slot into its field, then tags the root and calls
 * invalidateAll. No data is bound, so executeBindings, hasPendingBindings and invalidateAll only
 * manage the lock-guarded dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SuggestedProgramBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Indexes run from 1 to 14, and each must match the cast in the private constructor. Adding a
   * view therefore means a new index, a new field and a larger count in the public constructor.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.course_logo_iv, 1);
    VIEWS_WITH_IDS.put(R.id.program_title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.program_level_iv, 3);
    VIEWS_WITH_IDS.put(R.id.program_level_tv, 4);
    VIEWS_WITH_IDS.put(R.id.program_duration_tv, 5);
    VIEWS_WITH_IDS.put(R.id.salary_layout, 6);
    VIEWS_WITH_IDS.put(R.id.salary_divider, 7);
    VIEWS_WITH_IDS.put(R.id.salary_tv, 8);
    VIEWS_WITH_IDS.put(R.id.feature_one_iv, 9);
    VIEWS_WITH_IDS.put(R.id.feature_one_tv, 10);
    VIEWS_WITH_IDS.put(R.id.feature_two_iv, 11);
    VIEWS_WITH_IDS.put(R.id.feature_two_tv, 12);
    VIEWS_WITH_IDS.put(R.id.feature_three_iv, 13);
    VIEWS_WITH_IDS.put(R.id.feature_three_tv, 14);
  }

  public final ImageView courseLogoIV;
  public final TextView programTitleTv;
  public final ImageView programLevelIv;
  public final TextView programLevelTv;
  public final TextView programDurationTv;
  public final LinearLayout salaryLayout;
  public final View salaryDivider;
  public final TextView salaryTv;
  public final ImageView featureOneIv;
  public final TextView featureOneTv;
  public final ImageView featureTwoIv;
  public final TextView featureTwoTv;
  public final ImageView featureThreeIv;
  public final TextView featureThreeTv;

  private long dirtyFlags = -1;

  public SuggestedProgramBinding(DataBindingComponent bindingComponent, View root) {
    // 15 is the root at index 0 plus the 14 mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }

  private SuggestedProgramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.courseLogoIV = (ImageView) bindings[1];
    this.programTitleTv = (TextView) bindings[2];
    this.programLevelIv = (ImageView) bindings[3];
    this.programLevelTv = (TextView) bindings[4];
    this.programDurationTv = (TextView) bindings[5];
    this.salaryLayout = (LinearLayout) bindings[6];
    // Kept as a plain View, so any view type at salary_divider passes this cast.
    this.salaryDivider = (View) bindings[7];
    this.salaryTv = (TextView) bindings[8];
    this.featureOneIv = (ImageView) bindings[9];
    this.featureOneTv = (TextView) bindings[10];
    this.featureTwoIv = (ImageView) bindings[11];
    this.featureTwoTv = (TextView) bindings[12];
    this.featureThreeIv = (ImageView) bindings[13];
    this.featureThreeTv = (TextView) bindings[14];
    // Runs after every slot is read, because mapBindings uses the root's tag while walking the
    // tree; setRootTag then lets the root be traced back to this binding.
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

  /**
   * Sets the single bit this binding uses, rather than -1, then requests a rebind, so
   * executeBindings runs later instead of at once.
   */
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
