/*
 * Binds a question header with three views found by id: a question number text and two image
 * views. mapBindings gets four slots, slot 0 for the root and slots 1 to 3 for those ids, and the
 * constructor casts each slot to its field type. No variables are bound, so only one dirty bit is
 * kept, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class AsmTestQuestionHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.question_number_tv, 1);
    VIEWS_WITH_IDS.put(R.id.mark_iv, 2);
    VIEWS_WITH_IDS.put(R.id.report_iv, 3);
  }

  /**
   * The fields are declared in a different order from their slots; each field is tied to its view
   * by the slot index in the constructor, not by declaration order.
   */
  public final ImageView markIv;

  public final TextView questionNumberTv;

  public final ImageView reportIv;

  private long dirtyFlags = -1;
  public AsmTestQuestionHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private AsmTestQuestionHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.questionNumberTv = (TextView) bindings[1];
    this.markIv = (ImageView) bindings[2];
    this.reportIv = (ImageView) bindings[3];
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
