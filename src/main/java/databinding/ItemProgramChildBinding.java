/*
 * Gives direct field access to fourteen image and text views of one inflated layout. The public
 * constructor has mapBindings scan the root once into a fifteen-slot array guided by the id table.
 * The private constructor casts slots 1 to 14 to their widget types, so a view of another type in
 * the layout would throw ClassCastException there. It then tags the root and calls invalidateAll,
 * but because no variables are declared a rebind only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemProgramChildBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots run 1 to 14 without gaps; adding a view needs a new entry here, a matching cast, and a
    // size larger than 15 in the mapBindings call.
    VIEWS_WITH_IDS.put(R.id.course_logo_iv, 1);
    VIEWS_WITH_IDS.put(R.id.title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.program_level_iv, 3);
    VIEWS_WITH_IDS.put(R.id.program_level_tv, 4);
    VIEWS_WITH_IDS.put(R.id.duration_tv, 5);
    VIEWS_WITH_IDS.put(R.id.salary_label, 6);
    VIEWS_WITH_IDS.put(R.id.salary_icon, 7);
    VIEWS_WITH_IDS.put(R.id.salary_tv, 8);
    VIEWS_WITH_IDS.put(R.id.feature1_text, 9);
    VIEWS_WITH_IDS.put(R.id.feature1_icon, 10);
    VIEWS_WITH_IDS.put(R.id.feature2_text, 11);
    VIEWS_WITH_IDS.put(R.id.feature2_icon, 12);
    VIEWS_WITH_IDS.put(R.id.feature3_text, 13);
    VIEWS_WITH_IDS.put(R.id.feature3_icon, 14);
  }

  public final android.widget.ImageView courseLogoIV;
  public final android.widget.TextView titleTv;
  public final android.widget.ImageView programLevelIv;
  public final android.widget.TextView programLevelTv;
  public final android.widget.TextView durationTv;
  public final android.widget.TextView salaryLabel;
  public final android.widget.ImageView salaryIcon;
  public final android.widget.TextView salaryTv;
  public final android.widget.TextView feature1Text;
  public final android.widget.ImageView feature1Icon;
  public final android.widget.TextView feature2Text;
  public final android.widget.ImageView feature2Icon;
  public final android.widget.TextView feature3Text;
  public final android.widget.ImageView feature3Icon;


  /**
   * A single bit, 0x1, is all invalidateAll sets; any non-zero value makes hasPendingBindings
   * return true.
   */
  private long dirtyFlags = -1;

  public ItemProgramChildBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemProgramChildBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 as the local field count registers no observable fields, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.courseLogoIV = (android.widget.ImageView) bindings[1];
    this.titleTv = (android.widget.TextView) bindings[2];
    this.programLevelIv = (android.widget.ImageView) bindings[3];
    this.programLevelTv = (android.widget.TextView) bindings[4];
    this.durationTv = (android.widget.TextView) bindings[5];
    this.salaryLabel = (android.widget.TextView) bindings[6];
    this.salaryIcon = (android.widget.ImageView) bindings[7];
    this.salaryTv = (android.widget.TextView) bindings[8];
    this.feature1Text = (android.widget.TextView) bindings[9];
    this.feature1Icon = (android.widget.ImageView) bindings[10];
    this.feature2Text = (android.widget.TextView) bindings[11];
    this.feature2Icon = (android.widget.ImageView) bindings[12];
    this.feature3Text = (android.widget.TextView) bindings[13];
    this.feature3Icon = (android.widget.ImageView) bindings[14];
    // The root tag is cleared, then setRootTag stores this binding on the root for later lookup
    // through DataBindingUtil.getBinding.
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
    // Rather than binding now, asks the base class to run executeBindings, which here just zeroes
    // the flag.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
