/*
 * Exposes three views of its layout: the NTXDescription TextView, the userImageIV ImageView and an
 * EditText named widget. A subclass locates them and passes them to the constructor, which stores
 * each in a public final field after ViewDataBinding takes the root and observed-field count.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public abstract class ReferralStripBinding extends ViewDataBinding {
  public final TextView NTXDescription;

  public final ImageView userImageIV;

  public final EditText widget;

  protected ReferralStripBinding(Object bindingComponent, View root, int localFieldCount,
      TextView NTXDescription,
      ImageView userImageIV,
      EditText widget) {
    super(bindingComponent, root, localFieldCount);
    this.NTXDescription = NTXDescription;
    this.userImageIV = userImageIV;
    this.widget = widget;
  }

}
