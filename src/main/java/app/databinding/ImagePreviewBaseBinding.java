/*
 * Holds final references to a close button, a TouchImageView preview and the ConstraintLayout root
 * of an image preview, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.customviews.TouchImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ImagePreviewBaseBinding extends ViewDataBinding {
  public final FloatingActionButton fabClose;
  public final TouchImageView previewIV;
  public final ConstraintLayout rootLayout;

  /**
   * The three views are stored in argument order, and localFieldCount goes to ViewDataBinding.
   */
  protected ImagePreviewBaseBinding(Object bindingComponent, View root, int localFieldCount,
      FloatingActionButton fabClose,
      TouchImageView previewIV,
      ConstraintLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.fabClose = fabClose;
    this.previewIV = previewIV;
    this.rootLayout = rootLayout;
  }
}
