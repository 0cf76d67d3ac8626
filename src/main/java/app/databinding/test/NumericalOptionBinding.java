/*
 * Holds an answer text view, a WebView for question content and a submit text view for the
 * numerical option layout. It also has static factories that inflate or bind that layout through
 * DataBindingUtil. All three fields are final and set only by the protected constructor that
 * subclasses call.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_test_option_type_numerical; the mapper builds ItemTestOptionTypeNumericalBinding. */
public abstract class NumericalOptionBinding extends ViewDataBinding {
  public final TextView answerEt;
  public final WebView compQuestion;
  public final TextView submitTv;

  protected NumericalOptionBinding(Object bindingComponent, View root, int localFieldCount, TextView answerEt, WebView compQuestion, TextView submitTv) {
    super(bindingComponent, root, localFieldCount);
    this.answerEt = answerEt;
    this.compQuestion = compQuestion;
    this.submitTv = submitTv;
  }

  public static NumericalOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_test_option_type_numerical, root, attachToRoot);
  }

  public static NumericalOptionBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_test_option_type_numerical, null, false);
  }

  /**
   * Expects a view inflated from item_test_option_type_numerical, and the result is typed as this
   * class through the generic return of DataBindingUtil.bind.
   */
  public static NumericalOptionBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
