/*
 * Gathers the payment options screen's views into final public fields: a heading, a container with
 * three icons and three labels, a continue button and a progress bar. The subclass finds and casts
 * each view and passes it in parameter order, and this constructor stores each one under the same
 * name. If the layout changes, the parameter order and the field names must therefore stay
 * aligned.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentOptionsBindingBase extends ViewDataBinding {

    public final android.widget.TextView headingText;
    public final androidx.constraintlayout.widget.ConstraintLayout optionsContainer;
    public final android.widget.ImageView iconOne;
    public final android.widget.ImageView iconTwo;
    public final android.widget.ImageView iconThree;
    public final android.widget.Button continueButton;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.ProgressBar loadingBar;

    protected PaymentOptionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headingText
        , androidx.constraintlayout.widget.ConstraintLayout optionsContainer
        , android.widget.ImageView iconOne
        , android.widget.ImageView iconTwo
        , android.widget.ImageView iconThree
        , android.widget.Button continueButton
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.ProgressBar loadingBar
        ) {
        // The superclass is initialised with the root and the local field count before any view
        // reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.headingText = headingText;
        this.optionsContainer = optionsContainer;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.continueButton = continueButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.loadingBar = loadingBar;
    }
}
