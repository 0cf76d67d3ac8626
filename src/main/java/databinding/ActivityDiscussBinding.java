/*
 * Holds the three id-mapped views of the discuss screen: a WebView, a progress bar and its loading
 * text. It has no variables, so each binding pass only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ActivityDiscussBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * These are slots 1 to 3 of the array that mapBindings fills, matching the casts in the private
   * constructor.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.discuss_container_webview, 1);
    VIEWS_WITH_IDS.put(R.id.discuss_loader, 2);
    VIEWS_WITH_IDS.put(R.id.discuss_loader_text, 3);
  }

  @NonNull
  public final WebView discussContainerWebview;

  @NonNull
  public final ProgressBar discussLoader;

  @NonNull
  public final TextView discussLoaderText;

  private long dirtyFlags = -1;

  public ActivityDiscussBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // A count of 4 covers slots 0 to 3; the fields take slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivityDiscussBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A layout whose discuss_container_webview is not a WebView fails here with
    // ClassCastException.
    this.discussContainerWebview = (WebView) bindings[1];
    this.discussLoader = (ProgressBar) bindings[2];
    this.discussLoaderText = (TextView) bindings[3];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // The flags are taken and cleared together; no view depends on them, so nothing more
      // follows.
      dirty = dirtyFlags;
      dirtyFlags = 0;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
