package pricing;

import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.payment.BasePaymentActivity;

/** Where the pass selection screen leads: the payment of the chosen pass, on the host activity. */
public class PricingNavigator {

    private final BaseActivity activity;

    public PricingNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the payment of the pass, tagged as bought from the pass selection screen. Payment
     * starts only when the host is a payment activity; otherwise nothing happens.
     */
    public boolean startPayment(TBPass pass) {
        if (!(activity instanceof BasePaymentActivity)) return false;
        pass.itemType = "passSelection";
        pass.itemId = "";
        ((BasePaymentActivity) activity).startPayment(pass);
        return true;
    }
}
