/*
 * Holds the views of the request-callback form: a mobile number input, the goal name and greeting
 * texts, an icon and three controls, all set once by a subclass constructor.
 */
package app.superbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of fragment_request_callback; the class its mapper builds extends this one. */
public abstract class FragmentRequestCallbackBinding extends ViewDataBinding {
  /**
   * The three controls are typed as plain View, so any view class can back them, and only View
   * methods such as click listeners work on them without a cast.
   */
  public final View cancelButton;
  public final View closeButton;
  public final TextView goalNameText;
  public final TextView greetingText;
  public final EditText mobileNumberInput;
  public final View requestACallButton;
  public final ImageView selectIconIv;

  protected FragmentRequestCallbackBinding(Object bindingComponent, View root, int localFieldCount,
      View cancelButton,
      View closeButton,
      TextView goalNameText,
      TextView greetingText,
      EditText mobileNumberInput,
      View requestACallButton,
      ImageView selectIconIv) {
    super(bindingComponent, root, localFieldCount);
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.goalNameText = goalNameText;
    this.greetingText = greetingText;
    this.mobileNumberInput = mobileNumberInput;
    this.requestACallButton = requestACallButton;
    this.selectIconIv = selectIconIv;
  }
}
