package com.dornerio.tbapp.android.pricing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import k4.b_2;
import k4.c_2;

/**
 * Binds the dialog's input and redeem button and wires the button's click to redeemReferralCode.
 * unbind reverses all of this.
 */
public class DialogAskReferral_ViewBinding implements Unbinder {
  private DialogAskReferral target;

  private View clickedView;

  public DialogAskReferral_ViewBinding(DialogAskReferral target, View source) {
    this.target = target;

    target.redeemPromotionCode = c_2.c(source, R.id.redeem_promotion_code, "field 'redeemPromotionCode'", EditText.class);
    int view = R.id.referral_redeem_button;
    View redeemButton = c_2.b(source, view, "field 'redeemButton' and method 'redeemReferralCode'");
    target.redeemButton = c_2.a(redeemButton, view, "field 'redeemButton'", TextView.class);
    // Kept so that unbind can detach the click listener.
    clickedView = redeemButton;
    redeemButton.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.redeemReferralCode();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAskReferral target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.redeemPromotionCode = null;
    target.redeemButton = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
