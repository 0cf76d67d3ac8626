package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.CertificateDetailBinding;

/** The binding of certificate_detail_item, as CertificateDetailViewHolder reads it. */
public class DateUtils2 extends CertificateDetailBinding {
  public DateUtils2(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
