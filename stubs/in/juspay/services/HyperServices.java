/*
 * Stand-in for in.juspay.services.HyperServices (Juspay HyperSDK, not served here). Payment is not
 * rebuilt: the service is bound to the activity and the view it would draw into, and no payment
 * is ever made through it.
 */
package in.juspay.services;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class HyperServices {
    private final FragmentActivity activity;
    private final ViewGroup container;

    public HyperServices(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public String toString() {
        return "HyperServices{" + activity.getClass().getSimpleName() + ", container=" + container + "}";
    }
}
