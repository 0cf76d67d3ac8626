/*
 * View binding for a FrameLayout that holds a demo view, a ProgressBar and a RecyclerView. inflate
 * builds the layout, adds it to the parent if asked, and then calls bind. bind finds each child by
 * id and stops at the first one that is missing. An instance only stores these four references and
 * keeps no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class IxbeVexNotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View demoHiddenView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPdfsList;

  private IxbeVexNotesBinding(@NonNull FrameLayout rootView, @NonNull View demoHiddenView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPdfsList) {
    this.rootView = rootView;
    this.demoHiddenView = demoHiddenView;
    this.progressBar = progressBar;
    this.rvPdfsList = rvPdfsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxbeVexNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false returns the layout's own root instead of the
    // parent, so bind receives the right view; the view is added to the parent by hand below.
    View root = inflater.inflate(R.layout.ixbe_vex_notes, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the order demoHiddenView, progressBar, rvPdfsList. The first one not found
   * ends the method with a NullPointerException whose message carries that id's full resource name
   * from getResourceName.
   */
  @NonNull
  public static IxbeVexNotesBinding bind(@NonNull View rootView) {
    String missingId;
    int id = R.id.demoHiddenView;
    View demoHiddenView = rootView.findViewById(id);
    if (demoHiddenView == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.progressBar;
    ProgressBar progressBar = rootView.findViewById(id);
    if (progressBar == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.rvPdfsList;
    RecyclerView rvPdfsList = rootView.findViewById(id);
    if (rvPdfsList == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a FrameLayout; any other root type throws
    // ClassCastException here, after all three lookups have succeeded.
    return new IxbeVexNotesBinding((FrameLayout) rootView, demoHiddenView, progressBar, rvPdfsList);
  }
}
