/*
 * Shows a view model's rich text as HTML inside a WebView. setViewModel stores the model and sets
 * bit 0 of the dirty flags, and invalidateAll does the same for a full refresh. Each then asks for
 * a rebind, and on the next pass executeBindings loads the model's text into the WebView. The
 * flags are read and cleared under the binding's lock, so a change made while a pass is running is
 * not lost.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_course.R;

import app.course.module.RichTextViewModel;

public class ItemRichTextLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // rich_text_web_view is the only listed view, in slot 1.
    VIEWS_WITH_IDS.put(R.id.rich_text_web_view, 1);
  }

  @NonNull
  public final WebView richTextWebView;

  /**
   * Null until setViewModel is called; a pass with a null model leaves the WebView untouched.
   */
  @Nullable
  protected RichTextViewModel mViewModel;


  private long dirtyFlags = -1;

  public ItemRichTextLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemRichTextLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.richTextWebView = (WebView) bindings[1];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable RichTextViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // ORs in bit 0 so that any bits already pending stay set until the next pass consumes them.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public RichTextViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Copies and clears the flags in one locked step; a setViewModel that arrives after this
      // sets bit 0 again and so causes a further pass.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Reads the field once, so the null check and the load below both use the same model even if
    // setViewModel runs in between.
    final RichTextViewModel viewModel = mViewModel;
    // Loads only when bit 0 was set; for example, after setViewModel(m) dirty is 1 and m's text is
    // loaded, while a repeated pass with dirty 0 loads nothing.
    if ((dirty & 0x1L) != 0 && viewModel != null) {
      // The rich text is HTML; it is loaded as a page of its own.
      this.richTextWebView.loadDataWithBaseURL(null, viewModel.getRichText(), "text/html", "utf-8", null);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only bit, so setting it makes the next pass reload the current model's text.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
