/*
 * View binding for tooltip_layout: it finds the got-it button, the icon and the message text under
 * a FrameLayout root and holds them in final fields. inflate creates the view without attaching
 * it, adds it to the parent when asked, then hands it to bind, which does every lookup.
 */
package app.scholarship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class TooltipLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView gotItButton;
  public final ImageView icon;
  public final TextView messageText;

  private TooltipLayoutBinding(FrameLayout rootView, TextView gotItButton, ImageView icon, TextView messageText) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.icon = icon;
    this.messageText = messageText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TooltipLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TooltipLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TooltipLayoutBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so a miss breaks out with id naming the absent
    // view and skips the later lookups.
    missingId: {
      id = R.id.got_it_button;
      TextView gotItButton = rootView.findViewById(id);
      if (gotItButton == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new TooltipLayoutBinding((FrameLayout) rootView, gotItButton, icon, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
