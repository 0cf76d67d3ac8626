/*
 * Holds four views of a question row: the number, text and state TextViews and a bookmark
 * ImageView. It finds them by id and casts them into final fields. With no data variables, the
 * dirty flag only shows whether executeBindings has run since the last invalidateAll.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import android.widget.ImageView;
import android.widget.TextView;

public class ReattemptQuestionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 4 follow the order of the bindings[] reads in the private constructor, so
    // changing an index here means changing the matching read.
    VIEWS_WITH_IDS.put(R.id.question_number, 1);
    VIEWS_WITH_IDS.put(R.id.question_text, 2);
    VIEWS_WITH_IDS.put(R.id.question_state, 3);
    VIEWS_WITH_IDS.put(R.id.bookmark, 4);
  }


  public final TextView questionNumber;
  public final TextView questionText;
  public final TextView questionState;
  public final ImageView bookmark;

  private long dirtyFlags = -1;

  public ReattemptQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the highest slot (4) plus one, so indices 0 to 4 exist.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReattemptQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast throws ClassCastException if the layout gives that id to a different view class.
    // An id the layout lacks leaves its slot, and so its field, null.
    this.questionNumber = (TextView) bindings[1];
    this.questionText = (TextView) bindings[2];
    this.questionState = (TextView) bindings[3];
    // bookmark is cast to ImageView, unlike the three TextView slots before it.
    this.bookmark = (ImageView) bindings[4];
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
