/*
 * Exposes a question layout's two named views, a TextView and a WebView, as public final fields.
 * mapBindings collects them by id into slots 1 and 2, and the private constructor casts and stores
 * them before tagging the root and marking the binding dirty. No values are bound, so rebinding
 * only clears the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestAttemptQuestionWebviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.multiple_answers_info, 1);
    VIEWS_WITH_IDS.put(R.id.question_web_view, 2);
  }

  /**
   * Assigned once from slot 1. No code in this class writes to either view, and executeBindings
   * leaves both untouched.
   */
  public final TextView multipleAnswersInfo;
  public final WebView questionWebView;

  private long dirtyFlags = -1;

  public ItemTestAttemptQuestionWebviewBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at 0, then the two ids at 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestAttemptQuestionWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.multipleAnswersInfo = (TextView) bindings[1];
    this.questionWebView = (WebView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
