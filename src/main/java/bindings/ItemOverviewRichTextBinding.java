/*
 * Adds nothing to WebViewBinding: the only constructor forwards its component and root to the
 * parent constructor.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.course.databinding.WebViewBinding;

public class ItemOverviewRichTextBinding extends WebViewBinding {
  public ItemOverviewRichTextBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
