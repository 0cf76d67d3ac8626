package app.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class DoubtClassItemBinding extends ViewDataBinding {
  public final TextView btnSeen;

  public final TextView doneBtn;

  public final View downloadStateView;

  public final LinearLayout tagLayoutDeprecated;

  public final TextView tvCurrentlyActive;

  public final TextView tvRelesedOn;

  public final TextView tvTestName;

  protected DoubtClassItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView btnSeen,
      TextView doneBtn,
      View downloadStateView,
      LinearLayout tagLayoutDeprecated,
      TextView tvCurrentlyActive,
      TextView tvRelesedOn,
      TextView tvTestName) {
    super(bindingComponent, root, localFieldCount);
    this.btnSeen = btnSeen;
    this.doneBtn = doneBtn;
    this.downloadStateView = downloadStateView;
    this.tagLayoutDeprecated = tagLayoutDeprecated;
    this.tvCurrentlyActive = tvCurrentlyActive;
    this.tvRelesedOn = tvRelesedOn;
    this.tvTestName = tvTestName;
  }

}
