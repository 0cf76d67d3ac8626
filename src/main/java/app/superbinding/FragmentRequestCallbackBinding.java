package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class FragmentRequestCallbackBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View cancelButton;
  public final View closeButton;
  public final TextView goalNameText;
  public final TextView greetingText;
  public final EditText mobileNumberInput;
  public final View requestACallButton;
  public final ImageView selectIconIv;

  private FragmentRequestCallbackBinding(FrameLayout rootView, View cancelButton, View closeButton, TextView goalNameText, TextView greetingText, EditText mobileNumberInput, View requestACallButton, ImageView selectIconIv) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.goalNameText = goalNameText;
    this.greetingText = greetingText;
    this.mobileNumberInput = mobileNumberInput;
    this.requestACallButton = requestACallButton;
    this.selectIconIv = selectIconIv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRequestCallbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRequestCallbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRequestCallbackBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      View cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.goal_name_text;
      TextView goalNameText = rootView.findViewById(id);
      if (goalNameText == null) {
        break missingId;
      }
      id = R.id.greeting_text;
      TextView greetingText = rootView.findViewById(id);
      if (greetingText == null) {
        break missingId;
      }
      id = R.id.mobile_number_input;
      EditText mobileNumberInput = rootView.findViewById(id);
      if (mobileNumberInput == null) {
        break missingId;
      }
      id = R.id.request_a_call_button;
      View requestACallButton = rootView.findViewById(id);
      if (requestACallButton == null) {
        break missingId;
      }
      id = R.id.select_icon_iv;
      ImageView selectIconIv = rootView.findViewById(id);
      if (selectIconIv == null) {
        break missingId;
      }
      return new FragmentRequestCallbackBinding((FrameLayout) rootView, cancelButton, closeButton, goalNameText, greetingText, mobileNumberInput, requestACallButton, selectIconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
