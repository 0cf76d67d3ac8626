/*
 * Holds the eight views of the item_post_payment_referral_pass_screen_title layout for the
 * subclass that extends it. The protected constructor takes them in field order and stores each
 * one in a public final field.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of item_post_payment_referral_pass_screen_title; the class its mapper builds extends
 * this one.
 */
public abstract class ItemPostPaymentReferralPassTitleBinding extends ViewDataBinding {
  public final ImageView backArrowReferIv;
  public final ConstraintLayout buttonsCardview;
  public final TextView copiedText;
  public final TextView copyButton;
  public final FrameLayout descriptionContainer;
  public final TextView heading;
  /**
   * shareButton is typed as a plain View, so without a cast only View methods such as click
   * listeners and visibility are available on it.
   */
  public final View shareButton;
  public final TextView subTitle;

  /**
   * Four parameters are TextViews (copiedText, copyButton, heading, subTitle), so swapping any two
   * still compiles but wires the wrong view to a field.
   */
  protected ItemPostPaymentReferralPassTitleBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backArrowReferIv,
      ConstraintLayout buttonsCardview,
      TextView copiedText,
      TextView copyButton,
      FrameLayout descriptionContainer,
      TextView heading,
      View shareButton,
      TextView subTitle) {
    super(bindingComponent, root, localFieldCount);
    this.backArrowReferIv = backArrowReferIv;
    this.buttonsCardview = buttonsCardview;
    this.copiedText = copiedText;
    this.copyButton = copyButton;
    this.descriptionContainer = descriptionContainer;
    this.heading = heading;
    this.shareButton = shareButton;
    this.subTitle = subTitle;
  }
}
