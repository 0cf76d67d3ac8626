/*
 * Holds twelve views of a card: TextViews for position, title, question count, accuracy and speed,
 * a status ImageView, a LottieAnimationView, two LinearLayout groups and plain Views. The public
 * constructor gathers them by id into an array of 13, and the private one casts each slot, tags
 * the root with this binding and invalidates it. Nothing is bound from a variable, so
 * executeBindings only resets dirtyFlags. hasPendingBindings stays true from construction until
 * that first pass.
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

public class LessonItemPracticeAttemptedBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers are shared with the casts below: R.id.speed_text at 12 is read back as
   * bindings[12].
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card_container, 1);
    VIEWS_WITH_IDS.put(R.id.position_text, 2);
    VIEWS_WITH_IDS.put(R.id.status_icon, 3);
    VIEWS_WITH_IDS.put(R.id.completion_animation, 4);
    VIEWS_WITH_IDS.put(R.id.connector_line, 5);
    VIEWS_WITH_IDS.put(R.id.premium_highlight, 6);
    VIEWS_WITH_IDS.put(R.id.title_text, 7);
    VIEWS_WITH_IDS.put(R.id.question_count_text, 8);
    VIEWS_WITH_IDS.put(R.id.accuracy_group, 9);
    VIEWS_WITH_IDS.put(R.id.accuracy_text, 10);
    VIEWS_WITH_IDS.put(R.id.speed_group, 11);
    VIEWS_WITH_IDS.put(R.id.speed_text, 12);
  }

  public final ConstraintLayout cardContainer;
  public final TextView positionText;
  public final ImageView statusIcon;
  public final LottieAnimationView completionAnimation;
  public final View connectorLine;
  public final View premiumHighlight;
  public final TextView titleText;
  public final TextView questionCountText;
  public final LinearLayout accuracyGroup;
  public final TextView accuracyText;
  public final LinearLayout speedGroup;
  public final TextView speedText;

  private long dirtyFlags = -1;

  public LessonItemPracticeAttemptedBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonItemPracticeAttemptedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardContainer = (ConstraintLayout) bindings[1];
    this.positionText = (TextView) bindings[2];
    this.statusIcon = (ImageView) bindings[3];
    // The view at completion_animation must be a LottieAnimationView, or this cast throws
    // ClassCastException.
    this.completionAnimation = (LottieAnimationView) bindings[4];
    this.connectorLine = (View) bindings[5];
    this.premiumHighlight = (View) bindings[6];
    this.titleText = (TextView) bindings[7];
    this.questionCountText = (TextView) bindings[8];
    this.accuracyGroup = (LinearLayout) bindings[9];
    this.accuracyText = (TextView) bindings[10];
    this.speedGroup = (LinearLayout) bindings[11];
    this.speedText = (TextView) bindings[12];
    // The root's existing tag is cleared before setRootTag stores this binding on the same view.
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
      // Assigning the flag rather than or-ing it is enough, since 0x1 is the only bit this method
      // uses.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observed fields were registered (0 was passed to super), so no field change triggers a
    // rebind here.
    return false;
  }
}
