/*
 * Holds typed references to the views of the load_state_footer layout: a FrameLayout root, a
 * progress view and a text view. inflate creates the layout and passes its root to bind. bind
 * looks up each required child by id and builds the binding only when every lookup succeeds;
 * otherwise it throws.
 */
package app.loadstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class LoadStateFooterBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View progressBar;
  public final TextView tvText;

  private LoadStateFooterBinding(FrameLayout rootView, View progressBar, TextView tvText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvText = tvText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadStateFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadStateFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind receives the
    // layout's own root rather than the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.load_state_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadStateFooterBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view that was not found. For example, with progress_bar present and tv_text absent,
    // the exception names tv_text.
    missingId: {
      id = R.id.progress_bar;
      View progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other root type fails this cast.
      return new LoadStateFooterBinding((FrameLayout) rootView, progressBar, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
