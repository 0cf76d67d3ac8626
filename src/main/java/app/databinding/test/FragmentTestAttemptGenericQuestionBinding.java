/*
 * Binds a layout with a number TextView, a WebView, a LinearLayout of options and an EditText,
 * each found by id and held in a public final field. mapBindings returns five slots, with slot 0
 * the root and slots 1 to 4 these views, which the constructor casts in order. The layout has no
 * variables, so invalidateAll and executeBindings only move the dirty flag between 1 and 0.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class FragmentTestAttemptGenericQuestionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Indices start at 1 because mapBindings reserves slot 0 for the root. The array length of 5 is
   * the highest index plus one.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.question_number_tv, 1);
    VIEWS_WITH_IDS.put(R.id.question_web_view, 2);
    VIEWS_WITH_IDS.put(R.id.options_container, 3);
    VIEWS_WITH_IDS.put(R.id.numerical_et, 4);
  }

  public final EditText numericalEt;

  public final LinearLayout optionsContainer;

  public final TextView questionNumberTv;

  public final WebView questionWebView;

  private long dirtyFlags = -1;
  public FragmentTestAttemptGenericQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestAttemptGenericQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.questionNumberTv = (TextView) bindings[1];
    this.questionWebView = (WebView) bindings[2];
    this.optionsContainer = (LinearLayout) bindings[3];
    this.numericalEt = (EditText) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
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
    // False, as no observable fields are registered for this binding.
    return false;
  }

}
