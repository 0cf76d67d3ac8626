package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.CertificateDetailBinding;

/** The binding of certificate_detail_item, as CertificateDetailViewHolder reads it. */
public class CertificateDetailItemBinding extends CertificateDetailBinding {
  public CertificateDetailItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
