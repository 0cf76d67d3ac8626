/*
 * Holds direct references to a toolbar row's LinearLayout root, its SearchView and its menu image,
 * looked up by id without data binding. inflate creates the row and delegates to bind, which
 * checks the views and builds the final holder.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ToolbarCourseSearchTextsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SearchView searchView;

  public final ImageView menuButton;

  private ToolbarCourseSearchTextsBinding(LinearLayout rootView, SearchView searchView, ImageView menuButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.menuButton = menuButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarCourseSearchTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the parent's layout params apply, then added by hand only
    // when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.toolbar_course_search_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarCourseSearchTextsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    SearchView searchView = rootView.findViewById(R.id.search_view);
    ImageView menuButton = rootView.findViewById(R.id.menu_button);
    // Both views are required, so a layout missing either one fails here instead of yielding a
    // half-filled binding.
    if (searchView == null || menuButton == null) {
      throw new NullPointerException("Missing required view in toolbar_course_search_texts");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ToolbarCourseSearchTextsBinding((LinearLayout) rootView, searchView, menuButton);
  }
}
