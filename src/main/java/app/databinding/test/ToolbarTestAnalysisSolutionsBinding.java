/*
 * View binding for the analysis-solutions toolbar. bind looks up the back, title, language and
 * menu views under a LinearLayout root and keeps them in public final fields. There is no inflate,
 * so callers bind a view they inflated or included themselves.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.test.R;

public final class ToolbarTestAnalysisSolutionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView titleText;

  public final ImageView languageButton;

  public final ImageView menuButton;

  private ToolbarTestAnalysisSolutionsBinding(LinearLayout rootView, ImageView backButton,
      TextView titleText, ImageView languageButton, ImageView menuButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.languageButton = languageButton;
    this.menuButton = menuButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarTestAnalysisSolutionsBinding bind(View rootView) {
    // A null root is rejected with the message "rootView" before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ImageView backButton = rootView.findViewById(R.id.back_button);
    TextView titleText = rootView.findViewById(R.id.title_text);
    ImageView languageButton = rootView.findViewById(R.id.language_button);
    ImageView menuButton = rootView.findViewById(R.id.menu_button);
    // All four views are required. One missing view fails the whole bind, and the message names
    // the layout rather than the absent id.
    if (backButton == null || titleText == null || languageButton == null || menuButton == null) {
      throw new NullPointerException("Missing required view in toolbar_test_analysis_solutions");
    }
    // The cast requires the root to be a LinearLayout.
    return new ToolbarTestAnalysisSolutionsBinding((LinearLayout) rootView, backButton, titleText,
        languageButton, menuButton);
  }
}
