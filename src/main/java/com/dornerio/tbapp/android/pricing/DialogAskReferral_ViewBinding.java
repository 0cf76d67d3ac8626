/*
 * ButterKnife binding for DialogAskReferral. The constructor looks up the code field and the
 * redeem button in source, failing at once if either is missing or of the wrong type, and routes
 * the button's clicks to redeemReferralCode. unbind reverses this once, clearing the fields and
 * the listener.
 */
package com.dornerio.tbapp.android.pricing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogAskReferral_ViewBinding implements Unbinder {
  private DialogAskReferral target;

  private View clickedView;

  public DialogAskReferral_ViewBinding(DialogAskReferral target, View source) {
    this.target = target;

    target.redeemPromotionCode = Utils.findRequiredViewAsType(source, R.id.redeem_promotion_code, "field 'redeemPromotionCode'", EditText.class);
    int view = R.id.referral_redeem_button;
    View redeemButton = Utils.findRequiredView(source, view, "field 'redeemButton' and method 'redeemReferralCode'");
    target.redeemButton = Utils.castView(redeemButton, view, "field 'redeemButton'", TextView.class);
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    clickedView = redeemButton;
    // The debouncing listener drops extra clicks fired in quick succession, which limits repeat
    // submissions.
    redeemButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.redeemReferralCode();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAskReferral target = this.target;
    // A second unbind throws, since target is cleared on the first.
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
