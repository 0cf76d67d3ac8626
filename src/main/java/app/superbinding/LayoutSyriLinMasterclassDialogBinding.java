package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class LayoutSyriLinMasterclassDialogBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View closeButton;
  public final View dialogContainer;
  public final WebView features;
  public final TextView includedIn;
  public final TextView joinButton;
  public final ImageView msLogoIv;
  public final View scrim;

  private LayoutSyriLinMasterclassDialogBinding(FrameLayout rootView, View closeButton, View dialogContainer, WebView features, TextView includedIn, TextView joinButton, ImageView msLogoIv, View scrim) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContainer = dialogContainer;
    this.features = features;
    this.includedIn = includedIn;
    this.joinButton = joinButton;
    this.msLogoIv = msLogoIv;
    this.scrim = scrim;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutSyriLinMasterclassDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSyriLinMasterclassDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_super_landing_masterclass_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSyriLinMasterclassDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.dialog_container;
      View dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }
      id = R.id.features;
      WebView features = rootView.findViewById(id);
      if (features == null) {
        break missingId;
      }
      id = R.id.included_in;
      TextView includedIn = rootView.findViewById(id);
      if (includedIn == null) {
        break missingId;
      }
      id = R.id.join_button;
      TextView joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }
      id = R.id.ms_logo_iv;
      ImageView msLogoIv = rootView.findViewById(id);
      if (msLogoIv == null) {
        break missingId;
      }
      id = R.id.scrim;
      View scrim = rootView.findViewById(id);
      if (scrim == null) {
        break missingId;
      }
      return new LayoutSyriLinMasterclassDialogBinding((FrameLayout) rootView, closeButton, dialogContainer, features, includedIn, joinButton, msLogoIv, scrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
