/*
 * Holds one WebView, questionWebView, supplied by a subclass such as the single-page binding that
 * maps it by id.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public abstract class AsmSingleCompQuestionBinding extends ViewDataBinding {
  public final WebView questionWebView;

  /**
   * The view is stored as passed, and the field is final, so it cannot be swapped later.
   */
  protected AsmSingleCompQuestionBinding(Object bindingComponent, View root, int localFieldCount,
      WebView questionWebView) {
    super(bindingComponent, root, localFieldCount);
    this.questionWebView = questionWebView;
  }

}
