package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The views of toolbar_test_instruction: the back button, the test name and the view-PDF call to
 * action with its image.
 */
public abstract class PdfTestBaseBinding extends ViewDataBinding {
  public final ImageView pdfImage;

  public final TextView testNameTv;

  public final ImageView backButton;

  public final ConstraintLayout viewPdfLayout;

  protected PdfTestBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView pdfImage, TextView testNameTv, ImageView backButton,
      ConstraintLayout viewPdfLayout) {
    super(bindingComponent, root, localFieldCount);
    this.pdfImage = pdfImage;
    this.testNameTv = testNameTv;
    this.backButton = backButton;
    this.viewPdfLayout = viewPdfLayout;
  }
}
