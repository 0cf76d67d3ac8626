/*
 * Binds the "your answers" section by passing its title text view and its questions RecyclerView
 * to the PracticeAnswersBinding constructor. No variables are bound here, so each pass only resets
 * the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CoursePracticeAnalysisItemYourAnswersBinding extends PracticeAnswersBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * answers_title_tv is slot 1 and questions_rv is slot 2, matching the TextView and RecyclerView
   * casts in the private constructor.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.answers_title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.questions_rv, 2);
  }

  /**
   * Private to this class. It starts as all ones and invalidateAll sets it to 1 in the
   * constructor.
   */
  private long dirtyFlags = -1;

  public CoursePracticeAnalysisItemYourAnswersBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursePracticeAnalysisItemYourAnswersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the superclass constructor: the title first, then the
    // RecyclerView.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (RecyclerView) bindings[2]
        );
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Always returns false, because no observable field is watched.
    return false;
  }
}
