package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public abstract class ReferralStripBinding extends ViewDataBinding {
  public final ImageView userImageIV;

  public final EditText widget;

  protected ReferralStripBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView userImageIV,
      EditText widget) {
    super(bindingComponent, root, localFieldCount);
    this.userImageIV = userImageIV;
    this.widget = widget;
  }

}
