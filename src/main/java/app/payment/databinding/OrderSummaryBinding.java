package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class OrderSummaryBinding implements ViewBinding {
  private final FrameLayout rootView;

  private OrderSummaryBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderSummaryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new OrderSummaryBinding((FrameLayout) rootView);
  }
}
