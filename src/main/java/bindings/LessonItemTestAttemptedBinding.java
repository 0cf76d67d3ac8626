/*
 * Holds sixteen views of a card: TextViews for position, title, metadata, rank and the correct,
 * incorrect and unattempted counts, a status ImageView, a LottieAnimationView, four LinearLayout
 * groups, a ConstraintLayout and plain Views. The public constructor maps ids to slots 1 to 16,
 * and the private one casts each slot into a final field, stores this binding on the root and
 * invalidates it. dirtyFlags starts as -1 and is reset only by executeBindings.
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

public class LessonItemTestAttemptedBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id's number is the index read back below; for example, R.id.unattempted_text at 16
   * becomes bindings[16].
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card_container, 1);
    VIEWS_WITH_IDS.put(R.id.position_text, 2);
    VIEWS_WITH_IDS.put(R.id.status_icon, 3);
    VIEWS_WITH_IDS.put(R.id.completion_animation, 4);
    VIEWS_WITH_IDS.put(R.id.connector_line, 5);
    VIEWS_WITH_IDS.put(R.id.premium_overlay, 6);
    VIEWS_WITH_IDS.put(R.id.premium_highlight, 7);
    VIEWS_WITH_IDS.put(R.id.title_text, 8);
    VIEWS_WITH_IDS.put(R.id.meta_data_text, 9);
    VIEWS_WITH_IDS.put(R.id.result_group, 10);
    VIEWS_WITH_IDS.put(R.id.rank_text, 11);
    VIEWS_WITH_IDS.put(R.id.attempt_group, 12);
    VIEWS_WITH_IDS.put(R.id.score_group, 13);
    VIEWS_WITH_IDS.put(R.id.correct_text, 14);
    VIEWS_WITH_IDS.put(R.id.incorrect_text, 15);
    VIEWS_WITH_IDS.put(R.id.unattempted_text, 16);
  }

  public final ConstraintLayout cardContainer;
  public final TextView positionText;
  public final ImageView statusIcon;
  public final LottieAnimationView completionAnimation;
  public final View connectorLine;
  public final View premiumOverlay;
  public final View premiumHighlight;
  public final TextView titleText;
  public final TextView metaDataText;
  public final LinearLayout resultGroup;
  public final TextView rankText;
  public final LinearLayout attemptGroup;
  public final LinearLayout scoreGroup;
  public final TextView correctText;
  public final TextView incorrectText;
  public final TextView unattemptedText;

  private long dirtyFlags = -1;

  public LessonItemTestAttemptedBinding(DataBindingComponent bindingComponent, View root) {
    // 17 is sixteen mapped views plus one, matching the highest slot, 16.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonItemTestAttemptedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardContainer = (ConstraintLayout) bindings[1];
    this.positionText = (TextView) bindings[2];
    this.statusIcon = (ImageView) bindings[3];
    // Requires a LottieAnimationView at completion_animation; any other view type makes this cast
    // throw ClassCastException.
    this.completionAnimation = (LottieAnimationView) bindings[4];
    this.connectorLine = (View) bindings[5];
    this.premiumOverlay = (View) bindings[6];
    this.premiumHighlight = (View) bindings[7];
    this.titleText = (TextView) bindings[8];
    this.metaDataText = (TextView) bindings[9];
    // The result, attempt and score groups at slots 10, 12 and 13 must be LinearLayouts for these
    // casts to succeed.
    this.resultGroup = (LinearLayout) bindings[10];
    this.rankText = (TextView) bindings[11];
    this.attemptGroup = (LinearLayout) bindings[12];
    this.scoreGroup = (LinearLayout) bindings[13];
    this.correctText = (TextView) bindings[14];
    this.incorrectText = (TextView) bindings[15];
    this.unattemptedText = (TextView) bindings[16];
    root.setTag(null);
    setRootTag(root);
    // Called after every field is set, so the rebind it requests sees a fully built binding.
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
      // Replaces the flags with 0x1, which is enough to mark the binding pending.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Always false because no observable fields were registered with the superclass.
    return false;
  }
}
