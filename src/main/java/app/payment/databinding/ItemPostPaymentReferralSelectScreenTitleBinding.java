/*
 * Holds the ten views of the item_post_payment_referral_select_screen_title layout for the
 * subclass that extends it. The protected constructor takes them in field order and keeps each in
 * a public final field, so callers use them without id lookups.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of item_post_payment_referral_select_screen_title; the class its mapper builds extends
 * this one.
 */
public abstract class ItemPostPaymentReferralSelectScreenTitleBinding extends ViewDataBinding {
  public final ImageView backArrowReferIv;
  public final ConstraintLayout buttonsCardview;
  public final TextView copiedTv;
  public final TextView copyButton;
  public final ImageView courseLogoIv;
  public final FrameLayout descriptionContainer;
  public final TextView headingTv;
  /**
   * shareButton is typed as a plain View, so TextView or ImageView methods need a cast.
   */
  public final View shareButton;
  public final TextView subTitleTv;
  public final TextView titleTv;

  /**
   * Five parameters are TextViews and two are ImageViews, so the caller must keep the declared
   * order: a swap of two of a kind compiles but puts, for example, titleTv's text into headingTv.
   */
  protected ItemPostPaymentReferralSelectScreenTitleBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backArrowReferIv,
      ConstraintLayout buttonsCardview,
      TextView copiedTv,
      TextView copyButton,
      ImageView courseLogoIv,
      FrameLayout descriptionContainer,
      TextView headingTv,
      View shareButton,
      TextView subTitleTv,
      TextView titleTv) {
    super(bindingComponent, root, localFieldCount);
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
}
