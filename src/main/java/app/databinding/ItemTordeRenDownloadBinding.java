/*
 * Abstract binding holding one final TextView, txtPdfName, for a download item. A subclass passes
 * that view and the local field count through the protected constructor, which also hands the root
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class ItemTordeRenDownloadBinding extends ViewDataBinding {
  public final TextView txtPdfName;

  protected ItemTordeRenDownloadBinding(Object bindingComponent, View root, int localFieldCount,
      TextView txtPdfName) {
    super(bindingComponent, root, localFieldCount);
    this.txtPdfName = txtPdfName;
  }

}
