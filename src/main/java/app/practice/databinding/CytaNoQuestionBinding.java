/*
 * Abstract data-binding class for a question-grid item layout. It holds the item's one TextView
 * and the question and view-model variables, while the subclass generated for the layout
 * implements the setters. The static inflate and bind methods reach that subclass through
 * DataBindingUtil.
 */
package app.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of course_practice_analysis_item_questions_grid; the mapper builds CoursePracticeAnalysisItemQuestionsGridBinding. */
public abstract class CytaNoQuestionBinding extends ViewDataBinding {
  public final TextView questionNumberTv;

  /**
   * Backing fields that the generated setters store into. The getters return them as set, so they
   * are null before any set.
   */
  protected Object mQuestion;

  protected Object mViewModel;

  protected CytaNoQuestionBinding(Object bindingComponent, View root, int localFieldCount, TextView questionNumberTv) {
    super(bindingComponent, root, localFieldCount);
    this.questionNumberTv = questionNumberTv;
  }

  public abstract void setQuestion(Object question);

  public Object getQuestion() {
    return mQuestion;
  }

  public abstract void setViewModel(Object viewModel);

  public Object getViewModel() {
    return mViewModel;
  }

  public static CytaNoQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_questions_grid, root, attachToRoot);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from one and is not attached.
   */
  public static CytaNoQuestionBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_questions_grid, null, false);
  }

  public static CytaNoQuestionBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
