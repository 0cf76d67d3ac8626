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

public final class ItemPostPaymentReferralSelectScreenTitleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView backArrowReferIv;
  public final ConstraintLayout buttonsCardview;
  public final TextView copiedTv;
  public final TextView copyButton;
  public final ImageView courseLogoIv;
  public final FrameLayout descriptionContainer;
  public final TextView headingTv;
  public final View shareButton;
  public final TextView subTitleTv;
  public final TextView titleTv;

  private ItemPostPaymentReferralSelectScreenTitleBinding(FrameLayout rootView, ImageView backArrowReferIv, ConstraintLayout buttonsCardview, TextView copiedTv, TextView copyButton, ImageView courseLogoIv, FrameLayout descriptionContainer, TextView headingTv, View shareButton, TextView subTitleTv, TextView titleTv) {
    this.rootView = rootView;
    this.backArrowReferIv = backArrowReferIv;
    this.buttonsCardview = buttonsCardview;
    this.copiedTv = copiedTv;
    this.copyButton = copyButton;
    this.courseLogoIv = courseLogoIv;
    this.descriptionContainer = descriptionContainer;
    this.headingTv = headingTv;
    this.shareButton = shareButton;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentReferralSelectScreenTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentReferralSelectScreenTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_referral_select_screen_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentReferralSelectScreenTitleBinding bind(View rootView) {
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
      id = R.id.copied_tv;
      TextView copiedTv = rootView.findViewById(id);
      if (copiedTv == null) {
        break missingId;
      }
      id = R.id.copy_button;
      TextView copyButton = rootView.findViewById(id);
      if (copyButton == null) {
        break missingId;
      }
      id = R.id.course_logo_iv;
      ImageView courseLogoIv = rootView.findViewById(id);
      if (courseLogoIv == null) {
        break missingId;
      }
      id = R.id.description_container;
      FrameLayout descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }
      id = R.id.heading_tv;
      TextView headingTv = rootView.findViewById(id);
      if (headingTv == null) {
        break missingId;
      }
      id = R.id.share_button;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.subTitleTv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }
      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }
      return new ItemPostPaymentReferralSelectScreenTitleBinding((FrameLayout) rootView, backArrowReferIv, buttonsCardview, copiedTv, copyButton, courseLogoIv, descriptionContainer, headingTv, shareButton, subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
