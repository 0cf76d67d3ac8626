/*
 * Holds public handles to the back arrow and the success text of the course confirmation layout.
 * The subclass supplies these views already found and cast.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CourseTickBindingBase extends ViewDataBinding {

    public final android.widget.ImageView backArrowIcon;
    public final android.widget.TextView paymentSuccessfulText;

    protected CourseTickBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backArrowIcon
        , com.airbnb.lottie.LottieAnimationView courseTickAv
        , android.widget.TextView paymentSuccessfulText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so these views stay fixed for the life of the binding.
        this.backArrowIcon = backArrowIcon;
        this.paymentSuccessfulText = paymentSuccessfulText;
    }
}
