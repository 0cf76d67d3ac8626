/*
 * Holds the twenty-four views of a practice attempt result dialog as final public fields, so a
 * subclass only finds the views and passes them in while callers read them directly. Accuracy and
 * speed each get three cards, a value text and a target text. Click, info-window and show areas
 * are typed as plain View, so whatever view class backs them in the layout fits.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.cardview.widget.CardView;

/**
 * The views of fragment_practice_attempt_dialog that its users reach. The mapper builds bindings.FragmentPracticeAttemptDialogBinding, which
 * extends this.
 */
public abstract class PracticeAttemptDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView accuracyCard1;

  @NonNull
  public final CardView accuracyCard2;

  @NonNull
  public final CardView accuracyCard3;

  @NonNull
  public final TextView accuracyValue;

  @NonNull
  public final TextView backAction;

  /**
   * Typed as View rather than a widget class, so only View methods such as setOnClickListener or
   * setVisibility are available without a cast.
   */
  @NonNull
  public final View clickAccuracyInfo;

  @NonNull
  public final View clickAction;

  @NonNull
  public final View clickSpeedInfo;

  @NonNull
  public final View ignoreCardSpeed;

  @NonNull
  public final View infoWindowAccuracy;

  @NonNull
  public final View infoWindowTarget;

  @NonNull
  public final TextView nextLessonMsg;

  @NonNull
  public final TextView okTxt;

  @NonNull
  public final View showCardAccuracy;

  @NonNull
  public final View showCardSpeed;

  @NonNull
  public final TextView showTargetCharacter;

  @NonNull
  public final CardView speedCard1;

  @NonNull
  public final CardView speedCard2;

  @NonNull
  public final CardView speedCard3;

  @NonNull
  public final TextView speedHeading;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView targetAccuracyValue;

  @NonNull
  public final TextView targetSpeedValue;

  @NonNull
  public final TextView whatWeMeanAccuracy;

  /**
   * Ten TextView, eight View and six CardView arguments are stored exactly as passed, so a
   * subclass call that swaps two of the same type still compiles yet wires each field to the wrong
   * view; the call's order must match this parameter list. localFieldCount goes to
   * ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected PracticeAttemptDialogBinding(Object bindingComponent, View root, int localFieldCount, CardView accuracyCard1, CardView accuracyCard2, CardView accuracyCard3, TextView accuracyValue, TextView backAction, View clickAccuracyInfo, View clickAction, View clickSpeedInfo, View ignoreCardSpeed, View infoWindowAccuracy, View infoWindowTarget, TextView nextLessonMsg, TextView okTxt, View showCardAccuracy, View showCardSpeed, TextView showTargetCharacter, CardView speedCard1, CardView speedCard2, CardView speedCard3, TextView speedHeading, TextView speedValue, TextView targetAccuracyValue, TextView targetSpeedValue, TextView whatWeMeanAccuracy) {
    super(bindingComponent, root, localFieldCount);
    // The @NonNull marks are not checked here, so a null argument is stored as it is.
    this.accuracyCard1 = accuracyCard1;
    this.accuracyCard2 = accuracyCard2;
    this.accuracyCard3 = accuracyCard3;
    this.accuracyValue = accuracyValue;
    this.backAction = backAction;
    this.clickAccuracyInfo = clickAccuracyInfo;
    this.clickAction = clickAction;
    this.clickSpeedInfo = clickSpeedInfo;
    this.ignoreCardSpeed = ignoreCardSpeed;
    this.infoWindowAccuracy = infoWindowAccuracy;
    this.infoWindowTarget = infoWindowTarget;
    this.nextLessonMsg = nextLessonMsg;
    this.okTxt = okTxt;
    this.showCardAccuracy = showCardAccuracy;
    this.showCardSpeed = showCardSpeed;
    this.showTargetCharacter = showTargetCharacter;
    this.speedCard1 = speedCard1;
    this.speedCard2 = speedCard2;
    this.speedCard3 = speedCard3;
    this.speedHeading = speedHeading;
    this.speedValue = speedValue;
    this.targetAccuracyValue = targetAccuracyValue;
    this.targetSpeedValue = targetSpeedValue;
    this.whatWeMeanAccuracy = whatWeMeanAccuracy;
  }
}
