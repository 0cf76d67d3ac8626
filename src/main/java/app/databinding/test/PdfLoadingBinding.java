/*
 * Abstract holder for the five views of a download progress screen: a content container, an image,
 * progress and ready text views, and a progress indicator. It has no factories or binding logic. A
 * subclass passes the views into the protected constructor, which stores each in a final field.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of fragment_previous_year_paper_loading; the class its mapper builds extends this one.
 */
public abstract class PdfLoadingBinding extends ViewDataBinding {
  public final View contentContainer;
  public final ImageView downloadImage;
  public final TextView downloadProgressText;
  public final TextView pdfReadyText;
  public final View progressIndicator;

  protected PdfLoadingBinding(Object bindingComponent, View root, int localFieldCount,
      View contentContainer,
      ImageView downloadImage,
      TextView downloadProgressText,
      TextView pdfReadyText,
      View progressIndicator) {
    super(bindingComponent, root, localFieldCount);
    this.contentContainer = contentContainer;
    this.downloadImage = downloadImage;
    this.downloadProgressText = downloadProgressText;
    this.pdfReadyText = pdfReadyText;
    this.progressIndicator = progressIndicator;
  }
}
