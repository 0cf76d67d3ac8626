/*
 * Holds the views of the live_chat_troubleshoot layout: a close image, a help button and an
 * instructions image under a LinearLayout root. The inflate methods build the view tree from the
 * layout and hand its root to bind. bind looks up each child by id, and a binding is only made
 * once all three are found. Callers reach the views through the public fields and place getRoot on
 * screen.
 */
package chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dornerio.tbapp.R;

public final class LiveChatTroubleshootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final ImageView imgInstructions;

  private LiveChatTroubleshootBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull MaterialButton helpButton, @NonNull ImageView imgInstructions) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.imgInstructions = imgInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatTroubleshootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though the view is never attached here, so the layout's params are
    // resolved against it. When attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.live_chat_troubleshoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChatTroubleshootBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the code after this block can name the first
    // view that was not found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      MaterialButton helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.img_instructions;
      ImageView imgInstructions = rootView.findViewById(id);
      if (imgInstructions == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new LiveChatTroubleshootBinding((LinearLayout) rootView, closeButton, helpButton, imgInstructions);
    }
    // The full resource name of the missing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
