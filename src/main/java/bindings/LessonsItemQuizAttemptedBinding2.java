/*
 * Gives callers direct, typed references to sixteen views found by id in an inflated layout, and
 * ties that layout into the data binding rebind cycle. The public constructor walks the view tree
 * once through mapBindings. The private constructor then casts each array slot into a final field,
 * tags the root with this binding and schedules a first rebind. No variables or observables are
 * bound, so every rebind only clears the dirty flag that hasPendingBindings reports.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dornerio.tbapp.R;

public class LessonsItemQuizAttemptedBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the bindings array. Slots run from 1 to 16, and slot 0 gets
   * no field here.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.layout_for_card_in_lesson_learning_module, 1);
    VIEWS_WITH_IDS.put(R.id.only_tick, 2);
    VIEWS_WITH_IDS.put(R.id.tick, 3);
    VIEWS_WITH_IDS.put(R.id.completion_circle, 4);
    VIEWS_WITH_IDS.put(R.id.dotted_line, 5);
    VIEWS_WITH_IDS.put(R.id.quiz_ans_premium_badge, 6);
    VIEWS_WITH_IDS.put(R.id.premium_overlay, 7);
    VIEWS_WITH_IDS.put(R.id.quiz_ans_completed_exam_name, 8);
    VIEWS_WITH_IDS.put(R.id.degenerate_quiz_txt, 9);
    VIEWS_WITH_IDS.put(R.id.correct_container, 10);
    VIEWS_WITH_IDS.put(R.id.correct, 11);
    VIEWS_WITH_IDS.put(R.id.incorrect_container, 12);
    VIEWS_WITH_IDS.put(R.id.incorrect, 13);
    VIEWS_WITH_IDS.put(R.id.skipped, 14);
    VIEWS_WITH_IDS.put(R.id.rank, 15);
    VIEWS_WITH_IDS.put(R.id.var_txt, 16);
  }

  public final ConstraintLayout layoutForCardInLessonLearningModule;
  public final TextView onlyTick;
  public final ImageView tick;
  public final LottieAnimationView completionCircle;
  public final View dottedLine;
  public final ImageView quizAnsPremiumBadge;
  public final View premiumOverlay;
  public final TextView quizAnsCompletedExamName;
  public final TextView degenerateQuizTxt;
  public final LinearLayout correctContainer;
  public final TextView correct;
  public final LinearLayout incorrectContainer;
  public final TextView incorrect;
  public final TextView skipped;
  public final TextView rank;
  public final TextView varTxt;

  private long dirtyFlags = -1;

  public LessonsItemQuizAttemptedBinding2(DataBindingComponent bindingComponent, View root) {
    // The size 17 must stay one above the highest slot in VIEWS_WITH_IDS. If a new id is added
    // without raising it, that slot index falls outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonsItemQuizAttemptedBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observables are registered, so onFieldChange never
    // receives a change.
    super(bindingComponent, root, 0);
    // Each cast must match the view type that the layout declares for that id, or construction
    // throws ClassCastException. If an id is absent from the tree, its slot, and therefore its
    // field, stays null.
    this.layoutForCardInLessonLearningModule = (ConstraintLayout) bindings[1];
    this.onlyTick = (TextView) bindings[2];
    this.tick = (ImageView) bindings[3];
    this.completionCircle = (LottieAnimationView) bindings[4];
    this.dottedLine = (View) bindings[5];
    this.quizAnsPremiumBadge = (ImageView) bindings[6];
    this.premiumOverlay = (View) bindings[7];
    this.quizAnsCompletedExamName = (TextView) bindings[8];
    this.degenerateQuizTxt = (TextView) bindings[9];
    this.correctContainer = (LinearLayout) bindings[10];
    this.correct = (TextView) bindings[11];
    this.incorrectContainer = (LinearLayout) bindings[12];
    this.incorrect = (TextView) bindings[13];
    this.skipped = (TextView) bindings[14];
    this.rank = (TextView) bindings[15];
    this.varTxt = (TextView) bindings[16];
    // Clears the tag that was read during mapping, then records this binding on the root so it can
    // later be looked up from the view.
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
      dirtyFlags = 0x1L;
    }
    // Called after the lock is released, so the monitor is not held while the rebind is scheduled.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
