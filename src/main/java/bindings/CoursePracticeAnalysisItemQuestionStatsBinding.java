/*
 * Fills the four count text views of a practice stats row from a CytaNoQuestionsStats object.
 * setQuestionsStats stores the object in the inherited field, sets bit 0x2, sends a property
 * change and requests a rebind. invalidateAll sets the same bit, so a full refresh and a new stats
 * object follow one path. executeBindings takes and clears the flags under the lock and writes
 * each count as decimal text. The label views and the include5 view are passed to the superclass
 * but never written here.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats;
import com.dornerio.tbapp.R;

public class CoursePracticeAnalysisItemQuestionStatsBinding extends PracticeStatsBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Ids map to slots 1 to 9, and the constructor passes them in that order. Slot 5 is cast only to
   * View.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.correct_count_tv, 1);
    VIEWS_WITH_IDS.put(R.id.correct_tv, 2);
    VIEWS_WITH_IDS.put(R.id.wrong_count_tv, 3);
    VIEWS_WITH_IDS.put(R.id.wrong_tv, 4);
    VIEWS_WITH_IDS.put(R.id.include5, 5);
    VIEWS_WITH_IDS.put(R.id.partial_correct_count_tv, 6);
    VIEWS_WITH_IDS.put(R.id.partial_correct_tv, 7);
    VIEWS_WITH_IDS.put(R.id.skipped_count_tv, 8);
    VIEWS_WITH_IDS.put(R.id.skipped_tv, 9);
  }

  /**
   * Private to this class, so only the methods below change it. After construction, only bit 0x2
   * is ever set.
   */
  private long dirtyFlags = -1;

  public CoursePracticeAnalysisItemQuestionStatsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursePracticeAnalysisItemQuestionStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        );
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setQuestionsStats(CytaNoQuestionsStats questionsStats) {
    this.mQuestionsStats = questionsStats;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Reports property id 0 to the registered property-change callbacks before the rebind is
    // scheduled.
    notifyPropertyChanged(0);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // This local shadows the field; inside the lock, this.dirtyFlags names the field, which is
    // read and then reset so that bits set after this point start a new pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CytaNoQuestionsStats questionsStats = mQuestionsStats;
    // Null stats skip all four writes, so the views keep their previous text. Example: a correct
    // count of 12 becomes the text "12" through String.valueOf.
    if ((dirtyFlags & 0x3L) != 0 && questionsStats != null) {
      this.correctCountTv.setText(String.valueOf(questionsStats.getCorrectQuestionCount()));
      this.wrongCountTv.setText(String.valueOf(questionsStats.getWrongQuestionCount()));
      this.partialCorrectCountTv.setText(String.valueOf(questionsStats.getPartialCorrectQuestionCount()));
      this.skippedCountTv.setText(String.valueOf(questionsStats.getSkippedQuestionCount()));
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
      // Uses 0x2 rather than 0x1 so that a full invalidate passes the 0x3 mask check in
      // executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
