/*
 * Binds a question row that has no variables, built from an inflated view through the public
 * constructor. mapBindings fills three slots: the root and the two views whose ids VIEWS_WITH_IDS
 * lists. The constructor casts slots 1 and 2 to the options container and the question text.
 */
package app.scholarship.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.scholarship_module.R;

public class ScholarshipTestSuccessfulQuestionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * The ids come from the scholarship module's R, and their slot numbers must match the casts
   * below.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.options_container, 1);
    VIEWS_WITH_IDS.put(R.id.question_text, 2);
  }

  public final FrameLayout optionsContainer;
  public final TextView questionText;

  private long dirtyFlags = -1;

  public ScholarshipTestSuccessfulQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
    // 3 is the root plus the two mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ScholarshipTestSuccessfulQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.optionsContainer = (FrameLayout) bindings[1];
    this.questionText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to run, so executing only marks the binding clean.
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
    return false;
  }
}
