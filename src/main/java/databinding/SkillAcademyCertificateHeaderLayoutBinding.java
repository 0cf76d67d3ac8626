/*
 * Adds only a constructor that forwards to CertificateHeaderBinding, which does all of the view
 * mapping and binding for this layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.CertificateHeaderBinding;

/**
 * The binding of skill_academy_certificate_header_layout, as CertificateHeaderViewHolder reads it.
 */
public class SkillAcademyCertificateHeaderLayoutBinding extends CertificateHeaderBinding {
  public SkillAcademyCertificateHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
