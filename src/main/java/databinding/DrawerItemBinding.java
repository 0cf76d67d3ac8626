/*
 * Binds a drawer row layout without data binding. inflate creates the view tree, and bind looks up
 * the icon, row container, info and label views by ID. bind then either returns a binding holding
 * them with the LinearLayout root, or throws naming the first missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlRowContainer;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel;

  private DrawerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlRowContainer, @NonNull TextView tvInfo, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlRowContainer = rlRowContainer;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params
    // without adding the view. An attachToParent of true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break the id still names the view that was not found.
    // Lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_row_container;
      RelativeLayout rlRowContainer = rootView.findViewById(id);
      if (rlRowContainer == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new DrawerItemBinding((LinearLayout) rootView, ivIcon, rlRowContainer, tvInfo, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
