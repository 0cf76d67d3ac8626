/*
 * Binds the emi_options_bottomsheet layout, whose root is a FrameLayout holding one RecyclerView.
 * Both inflate overloads end in bind, which looks the list up by id and then either returns the
 * binding or throws.
 */
package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class EmiOptionsBottomsheetBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView rvEmi;

  private EmiOptionsBottomsheetBinding(FrameLayout rootView, RecyclerView rvEmi) {
    this.rootView = rootView;
    this.rvEmi = rvEmi;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EmiOptionsBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmiOptionsBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when asked, so parent's layout params
    // still apply either way.
    View root = inflater.inflate(R.layout.emi_options_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmiOptionsBottomsheetBinding bind(View rootView) {
    int id;
    // A missing view breaks out of this labelled block to the throw below, so reaching the return
    // means rv_emi was found.
    missingId: {
      id = R.id.rv_emi;
      RecyclerView rvEmi = rootView.findViewById(id);
      if (rvEmi == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new EmiOptionsBottomsheetBinding((FrameLayout) rootView, rvEmi);
    }
    // getResourceName gives the full name of rv_emi, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
