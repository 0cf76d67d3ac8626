/*
 * Abstract base that stores one preview ImageView, which a subclass passes through the protected
 * constructor and which is kept in a final field.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class PreviewBaseBinding extends ViewDataBinding {
  public final ImageView previewIV;

  protected PreviewBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView previewIV) {
    super(bindingComponent, root, localFieldCount);
    this.previewIV = previewIV;
  }
}
