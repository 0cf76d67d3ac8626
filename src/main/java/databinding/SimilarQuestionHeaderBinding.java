/*
 * Binds a question header layout of four id-mapped views: two text views, a plain view and an
 * image view. mapBindings sizes its array at five, with the root at slot 0 and the views at 1 to
 * 4, and the constructor casts them in slot order. No data is bound, so executeBindings only
 * resets the dirty flag that invalidateAll sets, and hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarQuestionHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id's slot must match the cast in the constructor; for example R.id.hidden_view is slot 3,
   * which is read as a plain View into hiddenView.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.initial_text, 1);
    VIEWS_WITH_IDS.put(R.id.title_text, 2);
    VIEWS_WITH_IDS.put(R.id.hidden_view, 3);
    VIEWS_WITH_IDS.put(R.id.add_to_my_doubts_button, 4);
  }

  @NonNull
  public final TextView initialText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View hiddenView;
  @NonNull
  public final ImageView addToMyDoubtsButton;

  private long dirtyFlags = -1;

  public SimilarQuestionHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarQuestionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.initialText = (TextView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.hiddenView = (View) bindings[3];
    this.addToMyDoubtsButton = (ImageView) bindings[4];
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
