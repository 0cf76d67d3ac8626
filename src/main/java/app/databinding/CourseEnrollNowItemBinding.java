package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public abstract class CourseEnrollNowItemBinding extends ViewDataBinding {
  public final TextView enrollButton;

  protected CourseEnrollNowItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView enrollButton) {
    super(bindingComponent, root, localFieldCount);
    this.enrollButton = enrollButton;
  }

}
