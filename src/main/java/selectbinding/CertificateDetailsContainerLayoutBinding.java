/*
 * Gives the certificate_details_container_layout binding a subclass name whose constructor only
 * forwards to the CertificateDetailsContainerBinding constructor.
 */
package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.CertificateDetailsContainerBinding;

/**
 * The binding of certificate_details_container_layout, as CertificateDetailsContainerViewHolder
 * reads it.
 */
public class CertificateDetailsContainerLayoutBinding extends CertificateDetailsContainerBinding {
  public CertificateDetailsContainerLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Passes both arguments through unchanged; the class adds no state of its own.
    super(bindingComponent, root);
  }
}
