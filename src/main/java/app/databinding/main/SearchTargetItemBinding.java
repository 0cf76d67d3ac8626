package app.databinding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class SearchTargetItemBinding extends ViewDataBinding {
  public final TextView button;

  public final ImageView icon;

  protected SearchTargetItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView button,
      ImageView icon) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.icon = icon;
  }

}
