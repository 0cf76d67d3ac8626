/*
 * Holds a drawer question row's two text views together with a CytaNoQuestion and a
 * QuestionSelectionListener. Each setter stores its value, sets bit 0x1 for the listener or 0x2
 * for the question, and requests a rebind; invalidateAll sets 0x7. executeBindings clears every
 * bit without touching the views, so the stored values are reachable only through the getters.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cytano.drawer.QuestionSelectionListener;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion;

public class CoursePracticeDrawerQuestionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // question_tv is slot 1 and question_number_tv is slot 2, matching the field assignments in
    // the private constructor.
    VIEWS_WITH_IDS.put(R.id.question_tv, 1);
    VIEWS_WITH_IDS.put(R.id.question_number_tv, 2);
  }

  public final TextView questionTv;
  public final TextView questionNumberTv;
  /**
   * Protected, so subclasses and classes in this package can read it; here it is written only by
   * setClickListener.
   */
  protected QuestionSelectionListener mClickListener;
  protected CytaNoQuestion mQuestion;

  private long dirtyFlags = -1;

  public CoursePracticeDrawerQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursePracticeDrawerQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.questionTv = (TextView) bindings[1];
    this.questionNumberTv = (TextView) bindings[2];
    // Clears the root view's tag before setRootTag links this binding to the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public QuestionSelectionListener getClickListener() {
    return mClickListener;
  }

  public CytaNoQuestion getQuestion() {
    return mQuestion;
  }

  public void setClickListener(QuestionSelectionListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      // Bit 0x1 marks the listener here; invalidateAll's 0x7 covers it along with the question bit
      // 0x2 and the extra bit 0x4.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setQuestion(CytaNoQuestion question) {
    this.mQuestion = question;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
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
      // 0x7 sets bits 0x1, 0x2 and 0x4 at once, so hasPendingBindings stays true until
      // executeBindings clears them.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
