/*
 * Collects eleven views of a section details item into final fields in one pass over the view
 * tree. These are a header layout, a name text, an expand arrow, four count texts, an optional
 * questions block with its text, a progress bar and a questions RecyclerView. The constructor
 * clears the root's plain tag before tying the root to this binding. No variables are bound:
 * invalidateAll sets the flag and requests a rebind, and executeBindings just resets it.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class ItemNavFragSectionDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.section_layout, 1);
    VIEWS_WITH_IDS.put(R.id.section_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.expand_arrow_iv, 3);
    VIEWS_WITH_IDS.put(R.id.attempted_count_tv, 4);
    VIEWS_WITH_IDS.put(R.id.unattempted_count_tv, 5);
    VIEWS_WITH_IDS.put(R.id.unseen_count_tv, 6);
    VIEWS_WITH_IDS.put(R.id.marked_count_tv, 7);
    VIEWS_WITH_IDS.put(R.id.optional_questions_layout, 8);
    VIEWS_WITH_IDS.put(R.id.optional_questions_tv, 9);
    VIEWS_WITH_IDS.put(R.id.attempted_progress_bar, 10);
    // Slots run from 1 to 11 in the order the constructor reads them. Adding a view means adding
    // an entry here, raising the array size passed to mapBindings and assigning the new slot.
    VIEWS_WITH_IDS.put(R.id.questions_rv, 11);
  }

  public final ConstraintLayout sectionLayout;
  public final TextView sectionNameTv;
  public final ImageView expandArrowIv;
  public final TextView attemptedCountTv;
  public final TextView unattemptedCountTv;
  public final TextView unseenCountTv;
  public final TextView markedCountTv;
  public final LinearLayout optionalQuestionsLayout;
  public final TextView optionalQuestionsTv;
  public final ProgressBar attemptedProgressBar;
  public final RecyclerView questionsRv;

  /**
   * Starts at -1, all bits set, and only becomes 0 once executeBindings runs.
   */
  private long dirtyFlags = -1;

  public ItemNavFragSectionDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Twelve entries: slot 0 plus the eleven mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemNavFragSectionDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sectionLayout = (ConstraintLayout) bindings[1];
    this.sectionNameTv = (TextView) bindings[2];
    this.expandArrowIv = (ImageView) bindings[3];
    this.attemptedCountTv = (TextView) bindings[4];
    this.unattemptedCountTv = (TextView) bindings[5];
    this.unseenCountTv = (TextView) bindings[6];
    this.markedCountTv = (TextView) bindings[7];
    this.optionalQuestionsLayout = (LinearLayout) bindings[8];
    this.optionalQuestionsTv = (TextView) bindings[9];
    this.attemptedProgressBar = (ProgressBar) bindings[10];
    // The cast fails with ClassCastException if the view under this id is not a RecyclerView.
    this.questionsRv = (RecyclerView) bindings[11];
    // Clears the root's plain tag now that mapBindings has walked the tree. setRootTag then
    // attaches this binding to the root.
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
      // 0x1L equals the 1 used by the other bindings here: a single set bit, enough to make
      // hasPendingBindings return true.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Super was given 0 observable fields, so no change ever reaches this method.
    return false;
  }
}
