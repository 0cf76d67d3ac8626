/*
 * Maps a list-item layout onto typed fields: a LinearLayout, a TextView and an included header
 * layout that has its own binding. The public constructor has mapBindings walk the root into a
 * four-slot array, using VIEWS_WITH_IDS for plain views and INCLUDES for the header. The private
 * constructor then casts each slot into a field. No expressions are bound, so executeBindings only
 * clears dirtyFlags and runs the header, and hasPendingBindings and invalidateAll also pass
 * through to the header.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarQuestionItemBinding extends ViewDataBinding {
  /**
   * Sized for the same four slots passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
  static {
    // Slot 0, the root, holds one included layout, similar_question_header, and its binding is
    // placed in slot 3.
    INCLUDES.setIncludes(0,
        new String[] {"similar_question_header"},
        new int[] {3},
        new int[] {R.layout.similar_question_header});
  }
  /**
   * Maps a view id to its slot index; slot 0 is the root, so the ids start at 1.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.question_container, 1);
    VIEWS_WITH_IDS.put(R.id.question_text, 2);
  }

  @NonNull
  public final LinearLayout questionContainer;
  @NonNull
  public final TextView questionText;
  @NonNull
  public final SimilarQuestionHeaderBinding questionHeader;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, which is
   * still non-zero, so a first rebind is pending either way.
   */
  private long dirtyFlags = -1;

  public SimilarQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.questionContainer = (LinearLayout) bindings[1];
    this.questionText = (TextView) bindings[2];
    this.questionHeader = (SimilarQuestionHeaderBinding) bindings[3];
    // Registers the header binding as contained in this one, so the two are tied together.
    setContainedBinding(this.questionHeader);
    // Clears the layout tag that mapBindings read from the root, then setRootTag stores this
    // binding on the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so resetting the flag under the lock is all the local work there
      // is.
      dirtyFlags = 0;
    }
    // The header keeps its own dirty state, so it has to be executed explicitly here.
    executeBindingsOn(questionHeader);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if either this binding or the included header has any.
    return questionHeader.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // Invalidates the header too, so both rebind on the same pass.
    questionHeader.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // super was given 0 observed fields, so no field change can ever ask for a rebind.
    return false;
  }
}
