/*
 * Exposes the title, close button, description WebView, download-syllabus text and synopsis
 * container of an about-the-goal layout as final fields.
 */
package app.superbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of layout_super_landing_about_the_goal; the class its mapper builds extends this one.
 */
public abstract class LayoutSyriLinAboutTheGoalBinding extends ViewDataBinding {
  public final TextView aboutGoalTitle;
  public final View closeButton;
  public final WebView description;
  public final TextView downloadSyllabusText;
  public final View synopsisContainer;

  /**
   * Stores each view exactly as passed, so a null argument leaves the matching field null;
   * localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  protected LayoutSyriLinAboutTheGoalBinding(Object bindingComponent, View root, int localFieldCount,
      TextView aboutGoalTitle,
      View closeButton,
      WebView description,
      TextView downloadSyllabusText,
      View synopsisContainer) {
    super(bindingComponent, root, localFieldCount);
    this.aboutGoalTitle = aboutGoalTitle;
    this.closeButton = closeButton;
    this.description = description;
    this.downloadSyllabusText = downloadSyllabusText;
    this.synopsisContainer = synopsisContainer;
  }
}
