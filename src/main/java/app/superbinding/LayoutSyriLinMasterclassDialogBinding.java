/*
 * Holds the seven views of a masterclass dialog, from the scrim and container to the features
 * WebView and the join button, as final fields set once at construction.
 */
package app.superbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of layout_super_landing_masterclass_dialog; the class its mapper builds extends this
 * one.
 */
public abstract class LayoutSyriLinMasterclassDialogBinding extends ViewDataBinding {
  public final View closeButton;
  public final View dialogContainer;
  public final WebView features;
  public final TextView includedIn;
  public final TextView joinButton;
  public final ImageView msLogoIv;
  public final View scrim;

  /**
   * The seven view parameters map one-to-one onto the fields in the same order; a subclass that
   * swapped two arguments of the same type would bind the wrong views without any error.
   */
  protected LayoutSyriLinMasterclassDialogBinding(Object bindingComponent, View root, int localFieldCount,
      View closeButton,
      View dialogContainer,
      WebView features,
      TextView includedIn,
      TextView joinButton,
      ImageView msLogoIv,
      View scrim) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.dialogContainer = dialogContainer;
    this.features = features;
    this.includedIn = includedIn;
    this.joinButton = joinButton;
    this.msLogoIv = msLogoIv;
    this.scrim = scrim;
  }
}
