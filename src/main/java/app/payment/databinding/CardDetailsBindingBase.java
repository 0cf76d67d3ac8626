/*
 * Holds the fifteen views of the card entry form for a binding subclass. The subclass finds them
 * in its layout and hands them to the protected constructor, which stores each one in a public
 * final field. Callers then reach the edit texts, their TextInputLayouts, the two icons, the four
 * labels and the proceed button directly, with no id lookups.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the card entry form: the card number, expiry, CVV and name inputs with their input
 * layouts and labels, the card type and info icons, and the proceed button.
 */
public abstract class CardDetailsBindingBase extends ViewDataBinding {

    /**
     * Every field is final and set only in the constructor, so a binding keeps the same view
     * objects for its whole life. A field is null only if the subclass passed null for it.
     */
    public final android.widget.Button btnProceed;
    public final com.google.android.material.textfield.TextInputEditText etCardNumber;
    public final com.google.android.material.textfield.TextInputEditText etCvv;
    public final com.google.android.material.textfield.TextInputEditText etExpiryOn;
    public final com.google.android.material.textfield.TextInputEditText etName;
    public final android.widget.ImageView ivCardType;
    public final android.widget.ImageView ivInfo;
    /**
     * The four TextInputLayout fields are the Material containers that draw floating hints and
     * error text. They are separate objects from the TextInputEditText fields above, which hold
     * the typed text.
     */
    public final com.google.android.material.textfield.TextInputLayout cardNumberLayout;
    public final com.google.android.material.textfield.TextInputLayout cvvLayout;
    public final com.google.android.material.textfield.TextInputLayout expiryLayout;
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    public final android.widget.TextView tvLabel1;
    public final android.widget.TextView tvLabel2;
    public final android.widget.TextView tvLabel3;
    public final android.widget.TextView tvLabel4;

    /**
     * Views arrive in the order the fields are declared, and the caller must keep that order. Four
     * parameters are TextInputEditText, four are TextInputLayout and four are TextView, so
     * swapping two of a kind still compiles but wires the wrong view to a field.
     */
    protected CardDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnProceed
        , com.google.android.material.textfield.TextInputEditText etCardNumber
        , com.google.android.material.textfield.TextInputEditText etCvv
        , com.google.android.material.textfield.TextInputEditText etExpiryOn
        , com.google.android.material.textfield.TextInputEditText etName
        , android.widget.ImageView ivCardType
        , android.widget.ImageView ivInfo
        , com.google.android.material.textfield.TextInputLayout cardNumberLayout
        , com.google.android.material.textfield.TextInputLayout cvvLayout
        , com.google.android.material.textfield.TextInputLayout expiryLayout
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , android.widget.TextView tvLabel1
        , android.widget.TextView tvLabel2
        , android.widget.TextView tvLabel3
        , android.widget.TextView tvLabel4
        ) {
        // Java requires the super call first. _localFieldCount goes to ViewDataBinding, which
        // sizes its table of observed fields by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnProceed = btnProceed;
        this.etCardNumber = etCardNumber;
        this.etCvv = etCvv;
        this.etExpiryOn = etExpiryOn;
        this.etName = etName;
        this.ivCardType = ivCardType;
        this.ivInfo = ivInfo;
        this.cardNumberLayout = cardNumberLayout;
        this.cvvLayout = cvvLayout;
        this.expiryLayout = expiryLayout;
        this.nameLayout = nameLayout;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
    }
}
