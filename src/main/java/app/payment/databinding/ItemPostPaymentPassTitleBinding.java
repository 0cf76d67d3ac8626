package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentPassTitleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView validityText;

  private ItemPostPaymentPassTitleBinding(FrameLayout rootView, TextView validityText) {
    this.rootView = rootView;
    this.validityText = validityText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentPassTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentPassTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_pass_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentPassTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.validity_text;
      TextView validityText = rootView.findViewById(id);
      if (validityText == null) {
        break missingId;
      }
      return new ItemPostPaymentPassTitleBinding((FrameLayout) rootView, validityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
