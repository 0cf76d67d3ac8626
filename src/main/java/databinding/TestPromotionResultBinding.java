/*
 * Holds references to the result screen's image, its heading and subheading texts, and two
 * alternative layouts named for not-out and out results, all looked up by ID. No variables are
 * bound. Construction fills a six-slot array via mapBindings, copies slots 1 to 5 into final
 * fields, attaches the binding to the root and schedules a rebind whose only effect is to zero
 * dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class TestPromotionResultBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots run from 1 to 5 because slot 0 holds the root. Adding a view means a new slot here, a
    // larger count below and a matching cast.
    VIEWS_WITH_IDS.put(R.id.result_imageview, 1);
    VIEWS_WITH_IDS.put(R.id.result_heading_tv, 2);
    VIEWS_WITH_IDS.put(R.id.result_subheading_tv, 3);
    VIEWS_WITH_IDS.put(R.id.result_not_out_layout, 4);
    VIEWS_WITH_IDS.put(R.id.result_out_layout, 5);
  }

  public final ImageView resultImageview;
  public final TextView resultHeadingTv;
  public final TextView resultSubheadingTv;
  public final LinearLayout resultNotOutLayout;
  public final LinearLayout resultOutLayout;


  private long dirtyFlags = -1;

  public TestPromotionResultBinding(DataBindingComponent bindingComponent, View root) {
    // Six is the highest slot in VIEWS_WITH_IDS plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestPromotionResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.resultImageview = (ImageView) bindings[1];
    this.resultHeadingTv = (TextView) bindings[2];
    this.resultSubheadingTv = (TextView) bindings[3];
    this.resultNotOutLayout = (LinearLayout) bindings[4];
    this.resultOutLayout = (LinearLayout) bindings[5];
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
