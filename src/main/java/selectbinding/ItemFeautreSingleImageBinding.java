package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.FeatureImageBinding;

/** The binding of item_feautre_single_image, as FeatureImageViewHolder reads it. */
public class ItemFeautreSingleImageBinding extends FeatureImageBinding {
  public ItemFeautreSingleImageBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
