package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class PricingAndEmiBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View clNextInstalment;
  public final ImageView fullPaymentButton;
  public final View nextClassArrow;
  public final View nextClassContent;
  public final RecyclerView nextClassDetailsRecyclerView;
  public final TextView seeAmount;
  public final TextView totalValue;
  public final TextView tvHowIt;

  private PricingAndEmiBinding(FrameLayout rootView, View clNextInstalment, ImageView fullPaymentButton, View nextClassArrow, View nextClassContent, RecyclerView nextClassDetailsRecyclerView, TextView seeAmount, TextView totalValue, TextView tvHowIt) {
    this.rootView = rootView;
    this.clNextInstalment = clNextInstalment;
    this.fullPaymentButton = fullPaymentButton;
    this.nextClassArrow = nextClassArrow;
    this.nextClassContent = nextClassContent;
    this.nextClassDetailsRecyclerView = nextClassDetailsRecyclerView;
    this.seeAmount = seeAmount;
    this.totalValue = totalValue;
    this.tvHowIt = tvHowIt;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PricingAndEmiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PricingAndEmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pricing_and_emi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PricingAndEmiBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cl_next_instalment;
      View clNextInstalment = rootView.findViewById(id);
      if (clNextInstalment == null) {
        break missingId;
      }
      id = R.id.full_payment_button;
      ImageView fullPaymentButton = rootView.findViewById(id);
      if (fullPaymentButton == null) {
        break missingId;
      }
      id = R.id.next_class_arrow;
      View nextClassArrow = rootView.findViewById(id);
      if (nextClassArrow == null) {
        break missingId;
      }
      id = R.id.next_class_content;
      View nextClassContent = rootView.findViewById(id);
      if (nextClassContent == null) {
        break missingId;
      }
      id = R.id.next_class_details_recycler_view;
      RecyclerView nextClassDetailsRecyclerView = rootView.findViewById(id);
      if (nextClassDetailsRecyclerView == null) {
        break missingId;
      }
      id = R.id.see_amount;
      TextView seeAmount = rootView.findViewById(id);
      if (seeAmount == null) {
        break missingId;
      }
      id = R.id.total_value;
      TextView totalValue = rootView.findViewById(id);
      if (totalValue == null) {
        break missingId;
      }
      id = R.id.tv_how_it;
      TextView tvHowIt = rootView.findViewById(id);
      if (tvHowIt == null) {
        break missingId;
      }
      return new PricingAndEmiBinding((FrameLayout) rootView, clNextInstalment, fullPaymentButton, nextClassArrow, nextClassContent, nextClassDetailsRecyclerView, seeAmount, totalValue, tvHowIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
