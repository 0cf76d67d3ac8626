package app.player.ui;

import android.view.View;

import app.databinding.ImageTextSingleRowBinding;

/**
 * The binding the feature mappers hand back for a row of an image and its text
 * (course_selling_content_included_single_row): the holders cast it to ImageTextSingleRowBinding.
 */
public class ImageTextSingleRowBindingImpl extends ImageTextSingleRowBinding {
  public ImageTextSingleRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
