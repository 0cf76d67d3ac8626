package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class TestInstructionsFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView errorImage;
  public final TextView errorSubtitle;
  public final TextView errorTitle;
  public final TextView paymentErrorActionBtn;
  public final View paymentRetryBtn;
  public final TextView secondaryActionTv;

  private TestInstructionsFragmentBinding(FrameLayout rootView, ImageView errorImage, TextView errorSubtitle, TextView errorTitle, TextView paymentErrorActionBtn, View paymentRetryBtn, TextView secondaryActionTv) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.paymentErrorActionBtn = paymentErrorActionBtn;
    this.paymentRetryBtn = paymentRetryBtn;
    this.secondaryActionTv = secondaryActionTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TestInstructionsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestInstructionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_instructions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestInstructionsFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }
      id = R.id.error_subtitle;
      TextView errorSubtitle = rootView.findViewById(id);
      if (errorSubtitle == null) {
        break missingId;
      }
      id = R.id.error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }
      id = R.id.payment_error_action_btn;
      TextView paymentErrorActionBtn = rootView.findViewById(id);
      if (paymentErrorActionBtn == null) {
        break missingId;
      }
      id = R.id.payment_retry_btn;
      View paymentRetryBtn = rootView.findViewById(id);
      if (paymentRetryBtn == null) {
        break missingId;
      }
      id = R.id.secondary_action_tv;
      TextView secondaryActionTv = rootView.findViewById(id);
      if (secondaryActionTv == null) {
        break missingId;
      }
      return new TestInstructionsFragmentBinding((FrameLayout) rootView, errorImage, errorSubtitle, errorTitle, paymentErrorActionBtn, paymentRetryBtn, secondaryActionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
