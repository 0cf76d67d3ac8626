package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public abstract class FragmentSolutionAttemptStatusFiltersBinding extends ViewDataBinding {
  public final TextView actionButtons;

  public final TextView closeButton;

  public final LinearLayout switchLayout;

  protected FragmentSolutionAttemptStatusFiltersBinding(Object bindingComponent, View root, int localFieldCount,
      TextView actionButtons,
      TextView closeButton,
      LinearLayout switchLayout) {
    super(bindingComponent, root, localFieldCount);
    this.actionButtons = actionButtons;
    this.closeButton = closeButton;
    this.switchLayout = switchLayout;
  }

}
