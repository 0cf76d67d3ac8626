/*
 * Exposes four text views of a dialog layout, a message and three used as buttons, as public final
 * fields. The protected constructor stores the views a concrete subclass hands it and passes the
 * rest to ViewDataBinding.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class ExceededDialogBinding extends ViewDataBinding {
  public final TextView cancelBtn;

  public final TextView closeBtn;

  public final TextView messageTv;

  public final TextView submitBtn;

  /**
   * Each view argument is stored as given; nothing here checks for null.
   */
  protected ExceededDialogBinding(Object bindingComponent, View root, int localFieldCount,
      TextView cancelBtn,
      TextView closeBtn,
      TextView messageTv,
      TextView submitBtn) {
    super(bindingComponent, root, localFieldCount);
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.messageTv = messageTv;
    this.submitBtn = submitBtn;
  }

}
