/*
 * Adds no behavior: the constructor passes the component and root straight to the
 * OnBoardingBrandingBinding constructor.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.select.databinding.OnBoardingBrandingBinding;

/** The binding of onboarding_branding_item, as OnBoardingBrandingViewHolder reads it. */
public class OnboardingBrandingItemBinding extends OnBoardingBrandingBinding {
  public OnboardingBrandingItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
