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

public final class PassPromotionKnowMoreFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView buyButton;
  public final View cancelButton;
  public final ImageView prizeMax;
  public final RecyclerView rulesList;

  private PassPromotionKnowMoreFragmentBinding(FrameLayout rootView, TextView buyButton, View cancelButton, ImageView prizeMax, RecyclerView rulesList) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cancelButton = cancelButton;
    this.prizeMax = prizeMax;
    this.rulesList = rulesList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PassPromotionKnowMoreFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PassPromotionKnowMoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pass_promotion_know_more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PassPromotionKnowMoreFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buy_button;
      TextView buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      View cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.prize_max;
      ImageView prizeMax = rootView.findViewById(id);
      if (prizeMax == null) {
        break missingId;
      }
      id = R.id.rules_list;
      RecyclerView rulesList = rootView.findViewById(id);
      if (rulesList == null) {
        break missingId;
      }
      return new PassPromotionKnowMoreFragmentBinding((FrameLayout) rootView, buyButton, cancelButton, prizeMax, rulesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
