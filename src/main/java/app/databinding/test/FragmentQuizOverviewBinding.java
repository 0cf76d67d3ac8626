/*
 * Binds a layout of eighteen views found by id plus two included layouts, an error state and a
 * no-network state, all held in public final fields. mapBindings fills a 21-slot array: slot 0 is
 * the root, slots 1 and 2 hold the included bindings, and slots 3 to 20 hold the views looked up
 * through VIEWS_WITH_IDS. The constructor stores each slot, registers the two included bindings as
 * children, then invalidates. Each binding pass clears this binding's flag and then runs the
 * children's pending bindings, since the layout has no variables of its own.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import com.dornerio.tbapp.test.R;
import com.google.android.material.button.MaterialButton;

public class FragmentQuizOverviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  static {
    // The size 21 matches the slot count passed to mapBindings. setIncludes at index 0 places both
    // layouts directly in the root, and their bindings go to slots 1 and 2 in the order of the
    // name and layout arrays.
    INCLUDES = new ViewDataBinding.IncludedLayouts(21);
    INCLUDES.setIncludes(0, new String[] {"empty_state_error", "empty_state_no_network"}, new int[] {1, 2}, new int[] {R.layout.empty_state_error, R.layout.empty_state_no_network});
  }

  /**
   * Slots start at 3 because slot 0 is the root and slots 1 and 2 are taken by the included
   * layouts.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.loading_view, 3);
    VIEWS_WITH_IDS.put(R.id.imv_back, 4);
    VIEWS_WITH_IDS.put(R.id.tv_live_tag, 5);
    VIEWS_WITH_IDS.put(R.id.tv_test_name, 6);
    VIEWS_WITH_IDS.put(R.id.imv_instruction, 7);
    VIEWS_WITH_IDS.put(R.id.tv_question_info, 8);
    VIEWS_WITH_IDS.put(R.id.tv_questions_label, 9);
    VIEWS_WITH_IDS.put(R.id.tv_questions, 10);
    VIEWS_WITH_IDS.put(R.id.tv_marks, 11);
    VIEWS_WITH_IDS.put(R.id.tv_marks_number, 12);
    VIEWS_WITH_IDS.put(R.id.tv_duration_info, 13);
    VIEWS_WITH_IDS.put(R.id.tv_duration_number, 14);
    VIEWS_WITH_IDS.put(R.id.select_language_cv, 15);
    VIEWS_WITH_IDS.put(R.id.selected_language_tv, 16);
    VIEWS_WITH_IDS.put(R.id.auto_start_tv, 17);
    VIEWS_WITH_IDS.put(R.id.auto_start_progress_bar, 18);
    VIEWS_WITH_IDS.put(R.id.cancel_auto_start, 19);
    VIEWS_WITH_IDS.put(R.id.start_quiz_mb, 20);
  }

  public final ProgressBar autoStartProgressBar;

  public final TextView autoStartTv;

  public final TextView cancelAutoStart;

  /**
   * Binding of the included empty_state_error layout, taken from slot 1.
   */
  public final EmptyStateErrorBinding errorState;

  public final ImageView imvBack;

  public final ImageView imvInstruction;

  public final ProgressBar loadingView;

  public final EmptyStateNoNetworkBinding noNetworkState;

  public final CardView selectLanguageCv;

  public final TextView selectedLanguageTv;

  public final MaterialButton startQuizMb;

  public final TextView tvDurationInfo;

  public final TextView tvDurationNumber;

  public final TextView tvLiveTag;

  public final TextView tvMarks;

  public final TextView tvMarksNumber;

  public final TextView tvQuestionInfo;

  public final TextView tvQuestions;

  public final TextView tvQuestionsLabel;

  public final TextView tvTestName;

  private long dirtyFlags = -1;
  public FragmentQuizOverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentQuizOverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must agree with the view type at that slot; a mismatch between the layout and this
    // list throws ClassCastException at construction.
    this.errorState = (EmptyStateErrorBinding) bindings[1];
    this.noNetworkState = (EmptyStateNoNetworkBinding) bindings[2];
    this.loadingView = (ProgressBar) bindings[3];
    this.imvBack = (ImageView) bindings[4];
    this.tvLiveTag = (TextView) bindings[5];
    this.tvTestName = (TextView) bindings[6];
    this.imvInstruction = (ImageView) bindings[7];
    this.tvQuestionInfo = (TextView) bindings[8];
    this.tvQuestionsLabel = (TextView) bindings[9];
    this.tvQuestions = (TextView) bindings[10];
    this.tvMarks = (TextView) bindings[11];
    this.tvMarksNumber = (TextView) bindings[12];
    this.tvDurationInfo = (TextView) bindings[13];
    this.tvDurationNumber = (TextView) bindings[14];
    this.selectLanguageCv = (CardView) bindings[15];
    this.selectedLanguageTv = (TextView) bindings[16];
    this.autoStartTv = (TextView) bindings[17];
    this.autoStartProgressBar = (ProgressBar) bindings[18];
    this.cancelAutoStart = (TextView) bindings[19];
    this.startQuizMb = (MaterialButton) bindings[20];
    root.setTag(null);
    // Marks this binding as the container of each included binding, so their rebinds are driven
    // from here.
    setContainedBinding(this.errorState);
    setContainedBinding(this.noNetworkState);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Children run after this binding's flag is cleared, error state first and then no-network
    // state.
    executeBindingsOn(errorState);
    executeBindingsOn(noNetworkState);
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
