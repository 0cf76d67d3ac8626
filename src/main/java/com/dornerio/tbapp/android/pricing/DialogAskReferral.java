/*
 * Small dialog that collects a referral code and submits it through a ProfileRequest, passing
 * along the callback it was built with. onCreate inflates the layout and binds the field and the
 * button. onStart focuses the field and forces the soft keyboard open, and onStop hides it again.
 * A click on the redeem button submits the typed text when it is non-empty and otherwise shows an
 * incorrect-code toast. Nothing here dismisses the dialog, so closing it is left to whoever
 * handles the callback.
 */
package com.dornerio.tbapp.android.pricing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.volley.ProfileRequest;

import app.install.DataCallback;

public class DialogAskReferral extends Dialog {

    Context context;
    @BindView(R.id.redeem_promotion_code)
    EditText       redeemPromotionCode;
    @BindView(R.id.referral_redeem_button)
    TextView       redeemButton;
    private DataCallback<EventSuccessSimpleGson>             callback;
    private ProfileRequest                      presenter;

    public DialogAskReferral(final Context context, DataCallback<EventSuccessSimpleGson> callback) {
        super(context);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        this.getWindow()
            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        this.callback = callback;

        presenter = new ProfileRequest();
    }


    /**
     * Passes the code, this dialog's context, the given view and the callback to
     * ProfileRequest.submitReferralCode. On the click path the view is the redeem button.
     */
    public void applyReferralCode(String code, final TextView view, DataCallback<EventSuccessSimpleGson> callback) {
        presenter.submitReferralCode(code, context, view, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask_referral);
        // Must follow setContentView, because binding looks the views up in the inflated content.
        ButterKnife.bind(this);
    }

    @Override protected void onStart() {
        super.onStart();
        redeemPromotionCode.requestFocus();
        // The keyboard is forced open only when a view actually took focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    @Override protected void onStop() {
        super.onStop();
        Common.hideKeyboard(redeemPromotionCode, getContext());
    }

    @OnClick(R.id.referral_redeem_button) public void redeemReferralCode() {
        // Only emptiness is checked, so a code made only of spaces is submitted as typed.
        if (redeemPromotionCode != null && redeemPromotionCode.getText() != null && redeemPromotionCode.getText()
                                                                                                       .toString()
                                                                                                       .length() > 0) {
            applyReferralCode(redeemPromotionCode.getText()
                                                  .toString(), redeemButton, callback);
        } else {
            Common.showShortToast(context,
                context.getResources()
                    .getString(com.dornerio.tbapp.resource_module.R.string.error_incorrect_referral_code));
        }
    }

}
