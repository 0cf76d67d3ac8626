/*
 * Wraps the drawer_theme_item layout and exposes its icon, theme switch and two text views as
 * typed fields on a LinearLayout root. The inflate overloads build the view tree and pass its root
 * to bind. bind resolves every child by id before constructing the holder, so a returned binding
 * has all four fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class DrawerThemeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvThemeState;

  private DrawerThemeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull SwitchCompat switchTheme, @NonNull TextView tvLabel, @NonNull TextView tvThemeState) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.switchTheme = switchTheme;
    this.tvLabel = tvLabel;
    this.tvThemeState = tvThemeState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerThemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so bind receives the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.drawer_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerThemeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception names the first missing view. For
    // example, with iv_icon present and switch_theme absent, the message ends in the switch_theme
    // resource name and tv_label is never searched.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.switch_theme;
      SwitchCompat switchTheme = rootView.findViewById(id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_theme_state;
      TextView tvThemeState = rootView.findViewById(id);
      if (tvThemeState == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view error.
      return new DrawerThemeItemBinding((LinearLayout) rootView, ivIcon, switchTheme, tvLabel, tvThemeState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
