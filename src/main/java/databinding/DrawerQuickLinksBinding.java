/*
 * Wraps the inflated drawer_quick_links layout so callers reach its RecyclerView through a typed
 * field. Both inflate overloads inflate the layout and pass the root to bind. bind can also be
 * called on a view inflated elsewhere; it looks up rv_quick_links once and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class DrawerQuickLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQuickLinks;

  private DrawerQuickLinksBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvQuickLinks) {
    this.rootView = rootView;
    this.rvQuickLinks = rvQuickLinks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerQuickLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerQuickLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params; attachment, when
    // requested, is done by the addView below.
    View root = inflater.inflate(R.layout.drawer_quick_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerQuickLinksBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the throw
    // with id naming the missing view.
    missingId: {
      id = R.id.rv_quick_links;
      RecyclerView rvQuickLinks = rootView.findViewById(id);
      if (rvQuickLinks == null) {
        break missingId;
      }

      return new DrawerQuickLinksBinding((LinearLayout) rootView, rvQuickLinks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
