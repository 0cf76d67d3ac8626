package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentReferralPassTitleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView backArrowReferIv;
  public final ConstraintLayout buttonsCardview;
  public final TextView copiedText;
  public final TextView copyButton;
  public final FrameLayout descriptionContainer;
  public final TextView heading;
  public final View shareButton;
  public final TextView subTitle;

  private ItemPostPaymentReferralPassTitleBinding(FrameLayout rootView, ImageView backArrowReferIv, ConstraintLayout buttonsCardview, TextView copiedText, TextView copyButton, FrameLayout descriptionContainer, TextView heading, View shareButton, TextView subTitle) {
    this.rootView = rootView;
    this.backArrowReferIv = backArrowReferIv;
    this.buttonsCardview = buttonsCardview;
    this.copiedText = copiedText;
    this.copyButton = copyButton;
    this.descriptionContainer = descriptionContainer;
    this.heading = heading;
    this.shareButton = shareButton;
    this.subTitle = subTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentReferralPassTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentReferralPassTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_referral_pass_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentReferralPassTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_arrow_refer_iv;
      ImageView backArrowReferIv = rootView.findViewById(id);
      if (backArrowReferIv == null) {
        break missingId;
      }
      id = R.id.buttons_cardview;
      ConstraintLayout buttonsCardview = rootView.findViewById(id);
      if (buttonsCardview == null) {
        break missingId;
      }
      id = R.id.copied_text;
      TextView copiedText = rootView.findViewById(id);
      if (copiedText == null) {
        break missingId;
      }
      id = R.id.copy_button;
      TextView copyButton = rootView.findViewById(id);
      if (copyButton == null) {
        break missingId;
      }
      id = R.id.description_container;
      FrameLayout descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }
      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }
      id = R.id.share_button;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }
      return new ItemPostPaymentReferralPassTitleBinding((FrameLayout) rootView, backArrowReferIv, buttonsCardview, copiedText, copyButton, descriptionContainer, heading, shareButton, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
