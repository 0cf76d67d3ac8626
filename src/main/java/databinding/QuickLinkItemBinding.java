/*
 * Builds a view binding for a quick link row without data binding: it inflates or takes a root
 * LinearLayout, looks up a row container and a title by id, and fails at once if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class QuickLinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlRowContainer;

  @NonNull
  public final TextView tvTitle;

  private QuickLinkItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlRowContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlRowContainer = rlRowContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so the returned root is the row itself, never the
    // parent; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.quick_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLinkItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id searched, so on a break the error below names the view that was not
    // found, e.g. tv_title when the container exists but the title does not.
    missingId: {
      id = R.id.rl_row_container;
      RelativeLayout rlRowContainer = rootView.findViewById(id);
      if (rlRowContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new QuickLinkItemBinding((LinearLayout) rootView, rlRowContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
