/*
 * Binds a layout with six named views: a rank container and rank text, a separate plain view, a
 * seek bar, and two text views for marks. It holds no binding variables, so executeBindings only
 * clears the dirty flag and onFieldChange always returns false. Construction goes through
 * mapBindings, which fills an array whose slots match the numbers in VIEWS_WITH_IDS.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.SeekBar;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ListItemAnalysisRankPredictorBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each number is the array slot that mapBindings writes the view with that id into. No id uses
    // slot 0, and the array is sized 7 to hold slots 0 through 6.
    VIEWS_WITH_IDS.put(R.id.analysis_rank_marks_rank_container, 1);
    VIEWS_WITH_IDS.put(R.id.analysis_rank_marks_rank, 2);
    VIEWS_WITH_IDS.put(R.id.test_analysis_rank_kink, 3);
    VIEWS_WITH_IDS.put(R.id.analysis_rank_marks_seek_bar, 4);
    VIEWS_WITH_IDS.put(R.id.analysis_rank_marks_student_marks, 5);
    VIEWS_WITH_IDS.put(R.id.analysis_rank_marks_max_marks, 6);
  }

  public final LinearLayout analysisRankMarksRankContainer;
  public final TextView analysisRankMarksRank;
  public final View testAnalysisRankKink;
  public final SeekBar analysisRankMarksSeekBar;
  public final TextView analysisRankMarksStudentMarks;
  public final TextView analysisRankMarksMaxMarks;

  private long dirtyFlags = -1;

  public ListItemAnalysisRankPredictorBinding(DataBindingComponent bindingComponent, View root) {
    // The count 7 must stay one greater than the highest slot in VIEWS_WITH_IDS, or indexing the
    // array in the private constructor would go out of bounds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ListItemAnalysisRankPredictorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.analysisRankMarksRankContainer = (LinearLayout) bindings[1];
    this.analysisRankMarksRank = (TextView) bindings[2];
    this.testAnalysisRankKink = (View) bindings[3];
    this.analysisRankMarksSeekBar = (SeekBar) bindings[4];
    this.analysisRankMarksStudentMarks = (TextView) bindings[5];
    this.analysisRankMarksMaxMarks = (TextView) bindings[6];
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
    return false;
  }
}
