/*
 * Maps a dialog layout with 24 id-tagged text views, plain views and cards into its superclass.
 * The id table assigns slots 1 to 24, and the constructor passes them in the superclass's
 * parameter order rather than in slot order. No variables are bound, so rebinding only resets the
 * dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FragmentPracticeAttemptDialogBinding extends databinding.PracticeAttemptDialogBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 18 hold TextViews and plain Views; the six CardViews are numbered last, 19 to 24.
    VIEWS_WITH_IDS.put(R.id.accuracy_value, 1);
    VIEWS_WITH_IDS.put(R.id.back_action, 2);
    VIEWS_WITH_IDS.put(R.id.click_accuracy_info, 3);
    VIEWS_WITH_IDS.put(R.id.click_action, 4);
    VIEWS_WITH_IDS.put(R.id.click_speed_info, 5);
    VIEWS_WITH_IDS.put(R.id.ignore_card_speed, 6);
    VIEWS_WITH_IDS.put(R.id.info_window_accuracy, 7);
    VIEWS_WITH_IDS.put(R.id.info_window_target, 8);
    VIEWS_WITH_IDS.put(R.id.next_lesson_msg, 9);
    VIEWS_WITH_IDS.put(R.id.ok_txt, 10);
    VIEWS_WITH_IDS.put(R.id.show_card_accuracy, 11);
    VIEWS_WITH_IDS.put(R.id.show_card_speed, 12);
    VIEWS_WITH_IDS.put(R.id.show_target_character, 13);
    VIEWS_WITH_IDS.put(R.id.speed_heading, 14);
    VIEWS_WITH_IDS.put(R.id.speed_value, 15);
    VIEWS_WITH_IDS.put(R.id.target_accuracy_value, 16);
    VIEWS_WITH_IDS.put(R.id.target_speed_value, 17);
    VIEWS_WITH_IDS.put(R.id.what_we_mean_accuracy, 18);
    VIEWS_WITH_IDS.put(R.id.accuracy_card1, 19);
    VIEWS_WITH_IDS.put(R.id.accuracy_card2, 20);
    VIEWS_WITH_IDS.put(R.id.accuracy_card3, 21);
    VIEWS_WITH_IDS.put(R.id.speed_card1, 22);
    VIEWS_WITH_IDS.put(R.id.speed_card2, 23);
    VIEWS_WITH_IDS.put(R.id.speed_card3, 24);
  }

  private long dirtyFlags = -1;

  public FragmentPracticeAttemptDialogBinding(DataBindingComponent bindingComponent, View root) {
    // 25 slots: the 24 mapped views plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentPracticeAttemptDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order is the superclass's, not the slot order: the first three arguments are slots 19 to
    // 21 (accuracy_card1 to 3), then slots 1 to 13, then 22 to 24 (speed_card1 to 3), then 14 to
    // 18. Moving a view's slot means editing both the table and its cast here, and a wrong type
    // fails with ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[19]
        , (androidx.cardview.widget.CardView) bindings[20]
        , (androidx.cardview.widget.CardView) bindings[21]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[22]
        , (androidx.cardview.widget.CardView) bindings[23]
        , (androidx.cardview.widget.CardView) bindings[24]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        );
    // Clears the root's old tag before setRootTag attaches this binding.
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
      // One bit marks everything stale, and hasPendingBindings reports true until the next
      // executeBindings.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
