/*
 * Declares the title text and question list of an answers layout and static helpers that inflate
 * or bind it through DataBindingUtil; a subclass supplies the two views through the protected
 * constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views of course_practice_analysis_item_your_answers; the mapper builds CoursePracticeAnalysisItemYourAnswersBinding. */
public abstract class PracticeAnswersBinding extends ViewDataBinding {
  public final TextView answersTitleTv;

  public final RecyclerView questionsRv;

  protected PracticeAnswersBinding(Object bindingComponent, View root, int localFieldCount, TextView answersTitleTv, RecyclerView questionsRv) {
    super(bindingComponent, root, localFieldCount);
    this.answersTitleTv = answersTitleTv;
    this.questionsRv = questionsRv;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters; with true the inflated
   * tree is also added to it.
   */
  public static PracticeAnswersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_your_answers, root, attachToRoot);
  }

  /**
   * No parent is given, so the root's XML layout parameters are not applied until the caller adds
   * the view somewhere.
   */
  public static PracticeAnswersBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_your_answers, null, false);
  }

  public static PracticeAnswersBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
