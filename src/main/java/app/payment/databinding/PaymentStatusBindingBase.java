/*
 * Stores the content container of the payment status layout as contentLayout. It is filled from
 * the ConstraintLayout that the subclass passes in from slot 1.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentStatusBindingBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    protected PaymentStatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView backMtv
        , android.widget.TextView detailsTv
        , android.widget.TextView errorDetailsTv
        , android.widget.TextView errorHeadingTv
        , androidx.constraintlayout.widget.ConstraintLayout includePassDetails
        , android.widget.TextView headingTv
        , android.view.View includePassDetails1
        , android.widget.ImageView intermediateStateIv
        , androidx.constraintlayout.widget.ConstraintLayout loadingStateCl
        , com.airbnb.lottie.LottieAnimationView paymentFailedAnimationLav
        , com.airbnb.lottie.LottieAnimationView paymentLoadingAnimationLav
        , com.google.android.material.button.MaterialButton retryMtv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The value comes from the includePassDetails parameter, not includePassDetails1. The
        // subclass passes slot 1 to the former and slot 2 to the View-typed latter.
        this.contentLayout = includePassDetails;
    }
}
