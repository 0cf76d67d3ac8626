/*
 * Declares the title text of a subscription-expired item and provides static inflate and bind
 * entry points that delegate to DataBindingUtil.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of item_subscription_expired; the mapper builds RenewAlertBindingImpl. */
public abstract class RenewAlertBinding extends ViewDataBinding {
  public final TextView titleTv;

  protected RenewAlertBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv) {
    super(bindingComponent, root, localFieldCount);
    this.titleTv = titleTv;
  }

  public static RenewAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil resolves the layout id to a concrete binding class and returns it already
    // attached to root when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.item_subscription_expired, root, attachToRoot);
  }

  public static RenewAlertBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_subscription_expired, null, false);
  }

  public static RenewAlertBinding bind(View view) {
    // Returns the binding already on the view or builds one; the generic return type casts the
    // result to RenewAlertBinding.
    return DataBindingUtil.bind(view);
  }
}
