/*
 * Holds typed references to the nine views of the question stats layout and the stats value they
 * display, while leaving how that value is stored and applied to a concrete subclass through
 * setQuestionsStats. Callers do not construct it directly: the static inflate and bind methods go
 * through DataBindingUtil, which returns the concrete binding for this layout typed as this class.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats;
import com.dornerio.tbapp.R;

/** The views and variables of course_practice_analysis_item_question_stats; the mapper builds CoursePracticeAnalysisItemQuestionStatsBinding. */
public abstract class PracticeStatsBinding extends ViewDataBinding {
  public final TextView correctCountTv;

  public final TextView correctTv;

  public final TextView wrongCountTv;

  public final TextView wrongTv;

  public final View include5;

  public final TextView partialCorrectCountTv;

  public final TextView partialCorrectTv;

  public final TextView skippedCountTv;

  public final TextView skippedTv;

  /**
   * Protected so the concrete setQuestionsStats can store the value; getQuestionsStats only reads
   * it, and it is null until something assigns it.
   */
  protected CytaNoQuestionsStats mQuestionsStats;

  /**
   * The views arrive already found in the inflated tree, so this constructor only keeps them;
   * localFieldCount goes to ViewDataBinding for tracking observable fields.
   */
  protected PracticeStatsBinding(Object bindingComponent, View root, int localFieldCount, TextView correctCountTv, TextView correctTv, TextView wrongCountTv, TextView wrongTv, View include5, TextView partialCorrectCountTv, TextView partialCorrectTv, TextView skippedCountTv, TextView skippedTv) {
    super(bindingComponent, root, localFieldCount);
    this.correctCountTv = correctCountTv;
    this.correctTv = correctTv;
    this.wrongCountTv = wrongCountTv;
    this.wrongTv = wrongTv;
    this.include5 = include5;
    this.partialCorrectCountTv = partialCorrectCountTv;
    this.partialCorrectTv = partialCorrectTv;
    this.skippedCountTv = skippedCountTv;
    this.skippedTv = skippedTv;
  }

  public abstract void setQuestionsStats(CytaNoQuestionsStats questionsStats);

  public CytaNoQuestionsStats getQuestionsStats() {
    return mQuestionsStats;
  }

  public static PracticeStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_question_stats, root, attachToRoot);
  }

  /**
   * No parent and false are passed, so the root gets no parent layout params and the caller must
   * attach it.
   */
  public static PracticeStatsBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_question_stats, null, false);
  }

  public static PracticeStatsBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
