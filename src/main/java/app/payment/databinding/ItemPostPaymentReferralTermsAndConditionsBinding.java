package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentReferralTermsAndConditionsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView termsAndConditionsTv;

  private ItemPostPaymentReferralTermsAndConditionsBinding(FrameLayout rootView, TextView termsAndConditionsTv) {
    this.rootView = rootView;
    this.termsAndConditionsTv = termsAndConditionsTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentReferralTermsAndConditionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentReferralTermsAndConditionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_referral_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentReferralTermsAndConditionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.terms_and_conditions_tv;
      TextView termsAndConditionsTv = rootView.findViewById(id);
      if (termsAndConditionsTv == null) {
        break missingId;
      }
      return new ItemPostPaymentReferralTermsAndConditionsBinding((FrameLayout) rootView, termsAndConditionsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
