/*
 * Stand-in for in.juspay.services.HyperServices (Juspay HyperSDK, not served here). Payment is not
 * rebuilt: the service is bound to the activity and the view it would draw into, and no payment
 * is ever made through it.
 */
package in.juspay.services;

import android.view.ViewGroup;

import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;

public class HyperServices {
    private final FragmentActivity activity;
    private final ViewGroup container;

    public HyperServices(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Hands a payment request to the gateway. The gateway is not rebuilt here, so no request is
     * ever processed: the answer is always false (unpaid), whatever the payload.
     */
    public boolean process(JSONObject payload) {
        return false;
    }

    @Override
    public String toString() {
        return "HyperServices{" + activity.getClass().getSimpleName() + ", container=" + container + "}";
    }
}
