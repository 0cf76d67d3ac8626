/*
 * Exposes a question text, its number and a bookmark image, read from the mapped array once in the
 * constructor. No variables are declared, so callers set these views directly and rebinds only
 * clear the pending mark.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PracticeRevampDrawerQuestionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 3 here are the indices the constructor casts; the array size passed to mapBindings
   * is one more than the highest slot.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.question_tv, 1);
    VIEWS_WITH_IDS.put(R.id.question_number_tv, 2);
    VIEWS_WITH_IDS.put(R.id.bookmark_iv, 3);
  }

  public final TextView questionTv;
  public final TextView questionNumberTv;
  public final ImageView bookmarkIv;

  private long dirtyFlags = -1;

  public PracticeRevampDrawerQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private PracticeRevampDrawerQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.questionTv = (TextView) bindings[1];
    this.questionNumberTv = (TextView) bindings[2];
    // bookmark_iv is the only ImageView; its slot must stay 3 or the cast fails when the binding
    // is built.
    this.bookmarkIv = (ImageView) bindings[3];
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
