/*
 * Holds the four views of a reattempt confirmation dialog, a confirm click area and three texts,
 * so a subclass that finds them only passes them to this constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of fragment_practice_reattempt_dialog that its users reach. The mapper builds bindings.FragmentPracticeReattemptDialogBinding, which
 * extends this.
 */
public abstract class ReattemptDialogBinding extends ViewDataBinding {
  @NonNull
  public final View clickConfirm;

  @NonNull
  public final TextView textConfirmText;

  @NonNull
  public final TextView textHeading;

  @NonNull
  public final TextView textSubHeading;

  /**
   * The three TextView arguments share a type, so swapping them in a subclass call still compiles;
   * their order must match this list.
   */
  protected ReattemptDialogBinding(Object bindingComponent, View root, int localFieldCount, View clickConfirm, TextView textConfirmText, TextView textHeading, TextView textSubHeading) {
    super(bindingComponent, root, localFieldCount);
    this.clickConfirm = clickConfirm;
    this.textConfirmText = textConfirmText;
    this.textHeading = textHeading;
    this.textSubHeading = textSubHeading;
  }
}
